/*
 * Full-screen offer overlay used by ActivationPanel. It loads its bitmaps, then draws a dimmed
 * backdrop, a two-column layout, a buy button, a close button and the price text. Taps become
 * either an SMS payment request or a close. handleGameState is polled each tick and reads
 * MainActivity.payState to apply the outcome. Both closing paths end by clearing
 * ActivationPanel.active, which stops this panel being drawn and polled.
 */
package app.achievement;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.state.GameState;

public class HaohuaPanel {
	Bitmap[] images;
	int buyX = 360, buyY = 1020, buyWidth = 380, buyHeight = 180;
	int closeX = 640, closeY = 250, closeWidth = 80, closeHeight = 80;

	public HaohuaPanel() {		
	}

	public void loadImages() {
		
		// Slots 10 and 11 are the buy and close buttons. drawPanel depends on this order, so
		// loadImages must run before the first draw.
		images = new Bitmap[14];
		images[0] = ResourceCache.loadBitmap("libao_1");
		images[1] = ResourceCache.loadBitmap("haohua_1");
		images[2] = ResourceCache.loadBitmap("libao_2");
		images[3] = ResourceCache.loadBitmap("libao_3");
		images[4] = ResourceCache.loadBitmap("libao_4");
		images[5] = ResourceCache.loadBitmap("libao_6");
		images[6] = ResourceCache.loadBitmap("haohua_4");
		images[7] = ResourceCache.loadBitmap("haohua_5");
		images[8] = ResourceCache.loadBitmap("haohua_6");
		images[9] = ResourceCache.loadBitmap("haohua_7");
		images[10] = ResourceCache.loadBitmap("denglu_32");
		images[11] = ResourceCache.loadBitmap("tishikuang_2");
		images[12] = ResourceCache.loadBitmap("haohua_2");
		images[13] = ResourceCache.loadBitmap("haohua_3");

		
		MainActivity.instance.payWithRmb(0);
	}

	public void drawPanel(Canvas canvas, Paint paint) {
		// Covers the whole 720x1280 layout behind the panel art.
		CanvasDrawer.fillRectAlpha(canvas, 150, 0, 0, 720, 1280, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 510, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], 360, 220, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 240, 370, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 240, 520, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], 240, 670, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 240, 820, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[6], 490, 375, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[7], 490, 525, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[8], 490, 675, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[9], 490, 825, 3);
		
		
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[10], buyX, buyY, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[12], 93, 405, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[13], 645, 250, 3);
		// The close button is drawn last, so it sits on top of the header art at nearly the same
		// spot.
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[11], closeX, closeY, 3);
		
		
		CanvasDrawer.drawMultilineText(canvas, "激活游戏领取豪华礼包，仅需信息费6元（不含通信费）",false, 24, 370, 940, 800, 40,0xFFFFFF,3);
	}

	public void onTouch(MotionEvent event) {
		int x = (int) (event.getX() / MainActivity.scaleX);
		int y = (int) (event.getY() / MainActivity.scaleY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// The buy area is centred at (360, 1020) and spans x 171..549 and y 931..1109, using
			// half sizes of 190 and 90. The close area extends 40 either way around (640, 250).
			if (Math.abs(x - buyX) < buyWidth / 2 && Math.abs(y - buyY) < buyHeight / 2) {
				MainActivity.instance.sendSmsPayment(0);
				PlaneFightView.effectPlayer.play(3, false);
			} else if (Math.abs(x - closeX) < closeWidth / 2 && Math.abs(y - closeY) < closeHeight / 2) {
				ActivationPanel.active = false;
				PlaneFightView.effectPlayer.play(3, false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

	}

	public void handleGameState() {
		// Value 2 applies the bundle, and value 3 only closes. In both cases payState is set back
		// to 0 first, so the same result is not handled again on the next tick. Any other value
		// leaves the panel open.
		if (MainActivity.payState == 2) {
			MainActivity.payState = 0;
			GameState.updateProp(0, 8888);
			GameState.updateProp(1, 2);
			GameState.updateProp(3, 2);
			GameState.updateProp(2, 2);
			// activation must be set before saveActivation so that the stored value is 1.
			GameState.activation = 1;
			GameState.saveActivation();
			GameState.advanceTask(1);
			ActivationPanel.active = false;
		} else if (MainActivity.payState == 3) {
			MainActivity.payState = 0;
			ActivationPanel.active = false;
		}
	}
	
	/**
	 * Drops the bitmap array. drawPanel must not run afterwards, because it indexes images
	 * directly.
	 */
	public void release() {
		for (int i=0;i< images.length;i++) {
			images[0] = null;
		}
		images = null;
	}
	

}
