/*
 * Shows the activation screen and, once its activate button is tapped, hosts a HaohuaPanel overlay
 * in front of it. The static active flag decides where touches go and whether the overlay is drawn
 * and polled. The overlay clears that flag itself when it is closed or when a payment result
 * arrives.
 */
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
	int closeX = 670, closeY = 50, closeWidth = 80, closeHeight = 80;
	private Bitmap activateImage;
	private Bitmap closeImage;
	HaohuaPanel panel;

	public void load() {
		activateImage = ResourceCache.loadBitmap("jihuo");
		closeImage = ResourceCache.loadBitmap("tishikuang_2");
				
		MainActivity.instance.payWithRmb(0);
	}

	public void draw(Canvas canvas, Paint paint) {
		CanvasDrawer.drawAlignedBitmap(canvas, paint, activateImage, 360, 640, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, closeImage, 670, 50, 3);
		
		if (active) {
			drawPanel(canvas, paint);
		}
	}

	public void onTouch(MotionEvent event) {
		if (active) {
			touchPanel(event);
		} else {
			// Raw touch positions are divided by the activity's scale factors, which gives layout
			// coordinates that can be compared with the button centres above.
			int x = (int) (event.getX() / MainActivity.scaleX);
			int y = (int) (event.getY() / MainActivity.scaleY);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// A tap counts when it is strictly closer than half a button's size to the
				// button's centre. For activate, 365 / 2 is 182 in integer division, so x must be
				// in 179..541, and y (165 / 2 = 82) must be in 1084..1246.
				if (Math.abs(x - activateX) < activateWidth / 2 && Math.abs(y - activateY) < activateHeight / 2) {
					if (!active) {
						showPanel();
						active = true;
					}
				} else if (Math.abs(x - closeX) < closeWidth / 2 && Math.abs(y - closeY) < closeHeight / 2) {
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
		closeImage = null;
	}

	public void showPanel() {
		// A new panel is built on each activation, and its images load before it is first drawn.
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
