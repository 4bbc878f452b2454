/*
 * Draws a modal offer with two choices and routes taps between the choices, its buttons and a
 * PromptDialog. Pressing start shows the dialog with a product description and calls payWithRmb.
 * Confirming in the dialog records selectedOption and calls sendSmsPayment. update polls
 * MainActivity.payState on later frames and adds to prop 0 for the recorded option when payState
 * becomes 2. loadBitmaps must run before draw or onTouch, and recycle drops everything that
 * loadBitmaps created.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.ShopConfig;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.game.state.GameState;

public class GameScreen
{

	public void loadBitmaps()
	{
		// The dialog is created together with the images, so the popup path in onTouch and draw
		// depends on this call.
		panel=new PromptDialog();
		bitmaps=new Bitmap[imageCount];
		bitmaps[0]=ResourceCache.loadBitmap("fuhuo_3");
		bitmaps[1]=ResourceCache.loadBitmap("tishikuang_2");
		bitmaps[2]=ResourceCache.loadBitmap("tishikuang_3");
		bitmaps[3]=ResourceCache.loadBitmap("jinbigoumai_2");
		bitmaps[4]=ResourceCache.loadBitmap("jinbigoumai_1");
		bitmaps[5]=ResourceCache.loadBitmap("jinbigoumai_3");
		bitmaps[6]=ResourceCache.loadBitmap("jinbigoumai_4");
		bitmaps[7]=ResourceCache.loadBitmap("jinbigoumai_7");
	}

	public void draw(Canvas canvas,Paint paint)
	{
		// Covers the full 720 by 1280 layout first, so the offer panel sits on top of it.
		CanvasDrawer.fillRectAlpha(canvas,150,0,0,720,1280,0);
		CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[0],360,580,3);
		// The two choices are centred at x 235 and 485. The selected one uses image 4 at 1.1 scale
		// instead of image 3, and images 6 and 7 label choices 0 and 1.
		for(int i=0;i < 2;i++)
		{
			if(selectedIndex == i)
			{
				CanvasDrawer.drawScaledBitmap(canvas,paint,bitmaps[4],1.1f,i * 250 + 235,580,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[5],i * 250 + 235,530,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[i + 6],i * 250 + 235,640,3);

			}
			else
			{
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[3],i * 250 + 235,580,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[5],i * 250 + 235,530,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[i + 6],i * 250 + 235,640,3);
			}
		}
		CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[1],closeButtonX,closeButtonY,3);
		CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[2],startButtonX,startButtonY,3);

		if(panel != null&&panel.isVisible())
		panel.draw(canvas,paint);

	}

	public void onTouch(MotionEvent event)
	{
		int touchX=(int)(event.getX() / MainActivity.scaleX);
		int touchY=(int)(event.getY() / MainActivity.scaleY);
		// While the dialog is visible it takes every event, so the choices and buttons behind it
		// cannot be pressed.
		if(panel != null&&panel.isVisible())
		{
			onPopupTouch(event);
		}
		else
		{
			// DOWN and MOVE both pick the choice under the finger (x within 75 and y within 147 of
			// its centre), so sliding across the choices changes the selection before release.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				for(int i=0;i < 2;i++)
				{
					if(Math.abs(touchX - (i * 250 + 235)) < 75&&Math.abs(touchY - 580) < 147)
					{
						selectedIndex=i;
					}
				}

			}
			if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				for(int i=0;i < 2;i++)
				{
					if(Math.abs(touchX - (i * 250 + 235)) < 75&&Math.abs(touchY - 580) < 147)
					{
						selectedIndex=i;
					}
				}

			}
			if(event.getAction() == MotionEvent.ACTION_UP)
			{

				if(Math.abs(touchX - closeButtonX) < closeButtonWidth / 2&&Math.abs(touchY - closeButtonY) < closeButtonHeight / 2)
				{
                    restartRequested = false;
				}
				else if(Math.abs(touchX - startButtonX) < startButtonWidth / 2&&Math.abs(touchY - startButtonY) < startButtonHeight / 2)
				{
					// Choice 0 shows description 7, sets dialog state 0,0 and calls payWithRmb(7);
					// choice 1 uses description and product 10 with state 0,3.
					switch(selectedIndex)
					{
						case 0:
							panel.show(ShopConfig.productDescriptions[7]);
							panel.setState(0,0);
							MainActivity.instance.payWithRmb(7);

							break;
						case 1:
							panel.show(ShopConfig.productDescriptions[10]);
							panel.setState(0,3);
							MainActivity.instance.payWithRmb(10);
							break;
						default:
							break;
					}
				}
			}
		}

	}

    public static boolean restartRequested=false;
	/**
	 * On payState 2 the amount for selectedOption goes to prop 0, payState goes back to 0 and
	 * selectedOption becomes -1, so one selection is granted once.
	 */
	public void update()
	{
		if(MainActivity.payState == 2)
		{
			MainActivity.payState=0;
			switch(selectedOption)
			{
				case 0:
				GameState.updateProp(0,6000);
					break;
				case 1:
				GameState.updateProp(0,15000);
					break;
				case 2:
				GameState.updateProp(0,25000);
					break;
				case 3:
				GameState.updateProp(0,50000);
					break;
			}
			selectedOption=-1;
		}else if(MainActivity.payState == 3)
		{

			MainActivity.payState=0;
			selectedOption=-1;
		}
		
	}

	public void onPopupTouch(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			panel.onTouch(event);
		}
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Only the UP result drives the dialog: 0 cancels and hides it, and 1 hides it and,
			// when its state is 0, starts the payment for the selected entry.
			int result=panel.onTouch(event);
			if(result == 0)
			{
				selectedOption=-1;
				panel.hide();
			}
			else if(result == 1)
			{
				panel.hide();
				if(panel.getState() == 0)
				{
					// Entries 0 to 3 map to payment codes 7 to 10 and to the amounts that update
					// grants, from 6000 up to 50000.
					switch(panel.getSelected())
					{
						case 0:
							selectedOption=0;
							MainActivity.instance.sendSmsPayment(7);
							break;
						case 1:
							selectedOption=1;
							MainActivity.instance.sendSmsPayment(8);
							break;
						case 2:
							selectedOption=2;
							MainActivity.instance.sendSmsPayment(9);
							break;
						case 3:
							selectedOption=3;
							MainActivity.instance.sendSmsPayment(10);
							break;
						default:
							break;
					}
				}
			}
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			panel.onTouch(event);
		}
	}

	public void recycle()
	{
		// After this, loadBitmaps must run again before draw, onTouch or another recycle.
		for(int i=0;i < bitmaps.length;i++)
		{
			bitmaps[i]=null;
		}
		panel.recycle();
		panel=null;
		bitmaps=null;
	}
	Bitmap[] bitmaps;
	int imageCount=8;
	private PromptDialog panel;
	private int selectedIndex;
	private int selectedOption=-1;
	public int closeButtonX=651;
	public int closeButtonY=425;
	public int closeButtonWidth=52;
	public int closeButtonHeight=52;
    public int startButtonX=360;
	public int startButtonY=778;
	public int startButtonWidth=218;
	public int startButtonHeight=68;
}
