package app.achievement;

import android.game.planefight.MainActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.ResourceCache;

public class ActivationPanel {
	public static boolean active = false;
	int activateX = 360, activateY = 1165, activateWidth = 365, activateHeight = 165;
	int hintX = 670, hintY = 50, hintWidth = 80, hintHeight = 80;
	private Bitmap activateImage;
	private Bitmap hintImage;
	HaohuaPanel panel;

	public void load() {
		activateImage = ResourceCache.loadBitmap("jihuo");
		hintImage = ResourceCache.loadBitmap("tishikuang_2");
				
		MainActivity.instance.payWithRmb(0);
	}

	public void draw(Canvas canvas, Paint paint) {
		CanvasDrawer.drawAlignedBitmap(canvas, paint, activateImage, 360, 640, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, hintImage, 670, 50, 3);
		
		if (active) {
			drawPanel(canvas, paint);
		}
	}

	public void onTouch(MotionEvent event) {
		if (active) {
			touchPanel(event);
		} else {
			int x = (int) (event.getX() / MainActivity.scaleX);
			int y = (int) (event.getY() / MainActivity.scaleY);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				if (Math.abs(x - activateX) < activateWidth / 2 && Math.abs(y - activateY) < activateHeight / 2) {
					if (!active) {
						showPanel();
						active = true;
					}
				} else if (Math.abs(x - hintX) < hintWidth / 2 && Math.abs(y - hintY) < hintHeight / 2) {
					MainActivity.gameView.setScreen(3);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;

			}
		}
	}

	public void update() {
		if (active) {
			refreshPanel();
		}
	}

	public void drawPanel(Canvas canvas, Paint paint) {
		if (panel != null) {
			panel.drawPanel(canvas, paint);
		}
	}

	public void touchPanel(MotionEvent event) {
		if (panel != null) {
			panel.onTouch(event);
		}
	}

	public void release() {
		hidePanel();
		activateImage = null;
		hintImage = null;
	}

	public void showPanel() {
		panel = new HaohuaPanel();
		panel.loadImages();
	}

	public void hidePanel() {
		if (panel != null) {
			panel.release();
			panel = null;
		}
	}

	public void refreshPanel() {
		if (panel != null) {
			panel.handleGameState();
		}
	}
}
