/*
 * Shows help pages that scroll in by themselves once the loader thread sets loaded. onUpdate moves
 * scrollOffset at a growing speed, and draw places two images relative to it.
 */
package app.screen;

import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.game.CanvasDrawer;

public class HelpScreen
{
	public HelpScreen()
	{}
	public HelpScreen(PlaneFightView view)
	{

		this.view=view;
	}

	public void startLoading()
	{
		view.setLoading(true);
		new Thread(new HelpLoader(this)).start();

	}

	public void onUpdate(int msec)
	{
		if(loaded)
		{
			// The speed starts at 30 and gains 2 per tick, so the offset runs 30, 62, 96 and so
			// on. Once it reaches image 0's height minus 170, it is clamped there and the speed
			// drops to 0.
			if(scrollOffset < bitmaps[0].getHeight() - 170)
			{
				scrollOffset += scrollSpeed;
				scrollSpeed += 2;
			}
			else
			{
				scrollOffset=bitmaps[0].getHeight() - 170;
				scrollSpeed=0;
			}
		}
	}

	public void onKeyDown(int keyCode,KeyEvent keyEvent)
	{
		if(loaded)
		{
			// Back goes to screen 10 if that was the previous screen, otherwise to screen 2.
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				if(PlaneFightView.previousScreen==10){
					view.setScreen(10);
				}else{
					view.setScreen(2);
				}
			}
		}
	}

	public void draw(Canvas canvas,Paint paint)
	{
		if(loaded)
		{
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[4],360,640,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,(bitmaps[0]),360,640,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,(bitmaps[1]),360,34,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,(bitmaps[2]),360,baseY + scrollOffset,3);
			// Image 3 sits 640 above scrollOffset, so it slides down together with image 2.
			CanvasDrawer.drawAlignedBitmap(canvas,paint,(bitmaps[3]),360,scrollOffset - 640,3);
		}
	}

	public void onTouch(MotionEvent event)
	{}

	public void stop()
	{}

	public Bitmap[] bitmaps;

	int imageCount=5;
	volatile boolean loaded=false;
	int baseY;

	private int scrollOffset;
	private int scrollSpeed=30;
	public PlaneFightView view;
}
