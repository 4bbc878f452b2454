/*
 * A modal prompt with an icon, two button images and wrapped text, drawn over a darkened screen.
 * onTouch maps touches into design coordinates and hit-tests centre-based boxes, so a button fires
 * only when it is under the finger on release. The caller must keep a returned 0 or 1 apart from
 * -1. Its three bitmaps come from ResourceCache's counted cache, and recycle gives back exactly
 * those names.
 */
package app.game;

import android.game.planefight.MainActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class PromptDialog
{
	public int state, selected;

	public Bitmap reviveIcon, tipBitmaps[];
	public String text;
	public int okX, okY, okWidth, okHeight;
	public int cancelX, cancelY, cancelWidth, cancelHeight;

	public boolean visible, okPressed, cancelPressed;

	/**
	 * Button fields hold centres, not corners, and widths and heights that the hit test halves.
	 */
	public PromptDialog()
	{
		okX = 641;
		okY = 435;
		okWidth = 52;
		okHeight = 52;
		cancelX = 360;
		cancelY = 778;
		cancelWidth = 218;
		cancelHeight = 68;

		reviveIcon = ResourceCache.loadBitmap("fuhuo_3");

		tipBitmaps = new Bitmap[2];
		tipBitmaps[0] = ResourceCache.loadBitmap("tishikuang_2");
		tipBitmaps[1] = ResourceCache.loadBitmap("tishikuang_3");
	}

	public int onTouch(MotionEvent event)
	{
		// Dividing by the activity's scale turns screen pixels into the fixed layout coordinates
		// used below.
		float x = event.getX() / MainActivity.scaleX;
		float y = event.getY() / MainActivity.scaleY;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Integer halving: okWidth 52 gives 26, so a touch at x 660 is 19 from 641 and counts
			// as inside.
			if (Math.abs(x - okX) < okWidth / 2
					&& Math.abs(y - okY) < okHeight / 2)
			{
				okPressed = true;
			}
			if (Math.abs(x - cancelX) < cancelWidth / 2
					&& Math.abs(y - cancelY) < cancelHeight / 2)
			{
				cancelPressed = true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Both pressed flags are cleared on any release, even one outside the buttons.
			okPressed = cancelPressed = false;
			if (Math.abs(x - okX) < okWidth / 2
					&& Math.abs(y - okY) < okHeight / 2)
			{
				return 0;
			}
			if (Math.abs(x - cancelX) < cancelWidth / 2
					&& Math.abs(y - cancelY) < cancelHeight / 2)
			{
				return 1;
			}
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE)
			return -1;
		// Down, move and any release away from both buttons all report -1.
		return -1;
	}

	/**
	 * Each name released here must match one loaded in the constructor, or the cache counts drift.
	 */
	public void recycle()
	{
		for (int i = 0; i < tipBitmaps.length; i++)
			tipBitmaps[i] = null;
		tipBitmaps = null;
		reviveIcon = null;
		ResourceCache.releaseBitmap("fuhuo_3");
		ResourceCache.releaseBitmap("tishikuang_2");
		ResourceCache.releaseBitmap("tishikuang_3");

	}

	public void draw(Canvas c, Paint p)
	{
		CanvasDrawer.fillRectAlpha(c, 0x96, 0, 0, 720, 1280, 0);
		CanvasDrawer.drawAlignedBitmap(c, p, reviveIcon, 360, 580, 3);

		// State 4 shows only the icon and text, without either button.
		if (state != 4)
		{
			CanvasDrawer.drawAlignedBitmap(c, p, tipBitmaps[0], okX, okY, 3);
			CanvasDrawer.drawAlignedBitmap(c, p, tipBitmaps[1], cancelX, cancelY, 3);
		}
		CanvasDrawer.drawMultilineText(c, text, false, 40, 360, 600, 450, 140, 0xFFFFFF, 3);
	}

	/**
	 * Only sets the text and flag; the caller decides whether to draw based on isVisible.
	 */
	public void show(String text)
	{
		this.text = text;
		visible = true;
	}

	public void hide()
	{
		visible = false;
	}

	public int getState()
	{
		return state;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public int getSelected()
	{
		return selected;
	}

	/**
	 * The state is what draw compares with 4.
	 */
	public void setState(int state, int selected)
	{
		this.selected = selected;
		this.state = state;
	}

}
