/*
 * Shows two tabs of achievements over a shared frame. Tab 0 hands drawing and touches to the rank
 * panel; tab 1 draws GameState.tasks as scrollable rows whose rewards can be claimed. startLoading
 * must run first, and until its loader sets loaded, the draw, key and touch methods do nothing.
 * Touches are scaled into the 720 by 1280 layout and hit-tested against centred rectangles, and
 * both the back button and the back key switch the view to screen 2.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.achievement.AchievementItem;
import app.achievement.AchievementPage;
import app.game.CanvasDrawer;
import app.game.state.GameState;

public class AchievementScreen
{
	public AchievementScreen(PlaneFightView view)
	{
		this.view = view;
	}

	public void startLoading()
	{
		loaded = false;
		view.setLoading(true);
		new Thread(new AchievementLoader(this)).start();
	}

	public void onUpdate(int msec)
	{}

	public void onKeyDown(int keyCode,KeyEvent event)
	{
		if (loaded)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				view.setScreen(2);
			}
		}
	}

	public void draw(Canvas canvas,Paint paint)
	{
		if (loaded)
		{
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[3],360,640,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[4],360,560,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[0],360,640,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[1],360,33,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[2],backButtonX,backButtonY,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[17],570,108,3);
			CanvasDrawer.drawNumber(canvas,paint,bitmaps[18],GameState.props[0].count,610,100,0);
			if (selectedTab == 0)
			{
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[5],tab1X,tab1Y,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[8],tab2X,tab2Y,3);
				rankPanel.draw(canvas,paint);
			}
			else
			{
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[6],tab2X,tab2Y,3);
				CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[7],tab1X,tab1Y,3);
				for (int i = 0;i < GameState.tasks.size();i++)
				{
					AchievementItem item = (AchievementItem)GameState.tasks.elementAt(i);
					// Rows are 135 apart starting at y 295, shifted by scrollOffset (0 down to
					// -3510). For example, row 2 at offset -150 is drawn at 295 + 270 - 150 = 415.
					int itemY = 295 + i * 135;
					itemY += scrollOffset;
					// The clip is set again for each row and undone by the restore below, so rows
					// scrolled outside the list area are cut off.
					CanvasDrawer.pushClip(canvas,62,180 + 40,660,1040);
					// isDone is checked before the state: a done task uses images 10 and 11, state
					// 2 uses 14 and 13, and any other state uses 9 and 12.
					if (item.isDone())
					{
						item.draw(canvas,paint,360,itemY,bitmaps[10],bitmaps[11]);
					}
					else if (item.getState() == 2)
					{
						item.draw(canvas,paint,360,itemY,bitmaps[14],bitmaps[13]);
					}
					else
					{
						item.draw(canvas,paint,360,itemY,bitmaps[9],bitmaps[12]);
					}
					canvas.restore();
				}
			}
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[15],360,210,3);
			CanvasDrawer.drawAlignedBitmap(canvas,paint,bitmaps[16],360,1050,3);
		}
	}

	public void onTouch(MotionEvent event)
	{
		if (loaded)
		{
			// Raw coordinates are divided by the activity's scale factors to get layout
			// coordinates, the same space that draw uses.
			int touchX = (int)(event.getX() / MainActivity.scaleX);
			int touchY = (int)(event.getY() / MainActivity.scaleY);
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// The hit test uses integer half sizes: tab 1 accepts x strictly within 155±135
				// and y strictly within 1175±63.
				if (Math.abs(touchX - tab1X) < tab1Width / 2 && Math.abs(touchY - tab1Y) < tab1Height / 2)
				{
					selectedTab = 0;
					PlaneFightView.effectPlayer.play(3,false);
				}
				else if (Math.abs(touchX - tab2X) < tab2Width / 2 && Math.abs(touchY - tab2Y) < tab2Height / 2)
				{
					selectedTab = 1;
					PlaneFightView.effectPlayer.play(3,false);
				}
				else if (Math.abs(touchX - backButtonX) < backButtonWidth / 2 && Math.abs(touchY - backButtonY) < backButtonHeight / 2)
				{
					view.setScreen(2);
					PlaneFightView.effectPlayer.play(3,false);
					// Returning here keeps the tab's own touch handling from running after the
					// screen has been left.
					return;
				}
			}
			// The active tab also gets every touch, including an UP already handled by a tab
			// button above.
			if (selectedTab == 0)
			{
				rankPanel.handleTouch(event);
			}
			else
			{
				onScrollTouch(event);
			}
		}
	}

	/**
	 * Frees the rank panel's images and each task's images. startLoading has to run again to
	 * reload them.
	 */
	public void refresh()
	{
		rankPanel.releaseImages();
		for (int i = 0;i < GameState.tasks.size();i++)
		{
			((AchievementItem)GameState.tasks.elementAt(i)).recycle();
		}
	}

	public void onScrollTouch(MotionEvent event)
	{
		int touchX = (int)(event.getX() / MainActivity.scaleX);
		int touchY = (int)(event.getY() / MainActivity.scaleY);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A new gesture sets both the start y and the last y. The start y is later used to
			// tell taps (moved 20 px or less) from drags.
			touchStartY = touchY;
			lastTouchY = touchStartY;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (Math.abs(touchX - backButtonX) < backButtonWidth / 2 && Math.abs(touchY - backButtonY) < backButtonHeight / 2)
			{
				view.setScreen(2);
				PlaneFightView.effectPlayer.play(3,false);
			}
			else
			{
				for (int i = 0;i < GameState.tasks.size();i++)
				{
					AchievementItem item = (AchievementItem)GameState.tasks.elementAt(i);
					// The claim button is at x 570±63, centred 15 px below the row's draw y (310
					// vs 295), and only inside the rows' clip (y 220 to 1040) and not at the end of a
					// drag. Only state 1 tasks can be claimed, and the reward is added before
					// completeTask.
					if (Math.abs(touchX - 570) < 63 && Math.abs(touchY - (310 + i * 135 + scrollOffset)) < 31 && touchY > 220 && touchY < 1040
							&& Math.abs(touchY - touchStartY) <= 20 && item.getState() == 1)
					{
						GameState.updateProp(item.getType(),item.getAmount());
						GameState.completeTask(i);
						PlaneFightView.effectPlayer.play(3,false);
					}
				}
			}
		}
		// Drags scroll only inside x 35 to 685 and y 160 to 960. Each MOVE past the 20 px
		// threshold shifts the list by a fixed 15 px rather than following the finger.
		if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(touchX - 360) < 325 && Math.abs(touchY - 560) < 400)
		{
			lastTouchY = touchY;
			if (Math.abs(lastTouchY - touchStartY) > 20)
			{
				if (lastTouchY > touchStartY)
				{
					// Dragging down raises scrollOffset but stops at 0. Dragging up lowers it only
					// while it is above -3500, so from -3495 one more step reaches the floor of
					// -3510.
					if (scrollOffset < 0)
					{
						scrollOffset += 15;
					}
				}
				else
				{
					if (scrollOffset > -3500)
					{
						scrollOffset -= 15;
					}
				}
			}
		}
	}

	int touchStartY = 0;
	int lastTouchY = 0;
	int scrollOffset = 0;
	int tab1X = 155;
	int tab1Y = 1175;
	int tab1Width = 271;
	int tab1Height = 126;
	int tab2X = 560;
	int tab2Y = 1175;
	int tab2Width = 271;
	int tab2Height = 126;
	int backButtonX = 100;
	int backButtonY = 90;
	int backButtonWidth = 115;
	int backButtonHeight = 123;
	Bitmap[] bitmaps;
	int imageCount = 19;
	volatile boolean loaded;
	private int selectedTab = 0;
	public PlaneFightView view;
	AchievementPage rankPanel;
}
