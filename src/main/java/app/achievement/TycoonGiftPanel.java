/*
 * Paid gift overlay owned by a GameScreen, which it sends to screen 2 when it is closed or when a
 * payment result arrives. loadImages fetches twelve bitmaps and calls payWithRmb with code 6.
 * drawPanel lays them out in two columns over a dimmed backdrop, and a tap on the buy button sends
 * an SMS payment with the same code. handleGameState is polled for MainActivity.payState and, on
 * value 2, passes 2 to GameState.updateProp for props 4, 1, 2 and 3.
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
import app.game.scene.GameScreen;
import app.game.state.GameState;

public class TycoonGiftPanel {
	/**
	 * Screen that receives setScreen(2) whenever this panel finishes.
	 */
	GameScreen listener;
	Bitmap[] images;
	int buyX = 360, buyY = 1020, buyWidth = 380, buyHeight = 180;
	int closeX = 670, closeY = 220, closeWidth = 80, closeHeight = 80;

	public TycoonGiftPanel(GameScreen listener) {
		this.listener = listener;
	}

	public void loadImages() {
				
		images = new Bitmap[12];
		images[0] = ResourceCache.loadBitmap("libao_1");
		images[1] = ResourceCache.loadBitmap("tuhao_1");
		images[2] = ResourceCache.loadBitmap("libao_3");
		images[3] = ResourceCache.loadBitmap("libao_4");
		images[4] = ResourceCache.loadBitmap("libao_6");
		images[5] = ResourceCache.loadBitmap("tuhao_2");
		images[6] = ResourceCache.loadBitmap("tuhao_3");
		images[7] = ResourceCache.loadBitmap("tuhao_4");
		images[8] = ResourceCache.loadBitmap("denglu_32");
		images[9] = ResourceCache.loadBitmap("tishikuang_2");
		// Slots 10 and 11 come after the button slots, yet drawPanel places them at the bottom of
		// the left and right columns (y 820 and 825).
		images[10] = ResourceCache.loadBitmap("libao_5");
		images[11] = ResourceCache.loadBitmap("tuhao_5");
		
		MainActivity.instance.payWithRmb(6);
	}

	public void drawPanel(Canvas canvas, Paint paint) {
		CanvasDrawer.fillRectAlpha(canvas, 150, 0, 0, 720, 1280, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 510, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], 360, 220, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 180, 370, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 180, 520, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], 180, 670, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[10], 180, 820, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 460, 375, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[6], 460, 525, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[7], 460, 675, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[11], 460, 825, 3);		
		
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[8], buyX, buyY, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[9], closeX, closeY, 3);
		CanvasDrawer.drawMultilineText(canvas, "信息费4元（不含通信费）",false, 24, 510, 940, 800, 40,0xFFFFFF,3);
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
			// The buy area is |x - 360| < 190 and |y - 1020| < 90 in layout coordinates, so x
			// 171..549 and y 931..1109. Taps elsewhere do nothing.
			if (Math.abs(x - buyX) < buyWidth / 2 && Math.abs(y - buyY) < buyHeight / 2) {
				MainActivity.instance.sendSmsPayment(6);
				PlaneFightView.effectPlayer.play(3, false);
			} else if (Math.abs(x - closeX) < closeWidth / 2 && Math.abs(y - closeY) < closeHeight / 2) {
				listener.setScreen(2);
				PlaneFightView.effectPlayer.play(3, false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

	}

	public void handleGameState() {
		// Resetting payState to 0 first makes each result count once. Value 3 closes without
		// granting anything, and other values keep the panel up.
		if (MainActivity.payState == 2) {
			MainActivity.payState = 0;
			GameState.updateProp(4, 2);
			GameState.updateProp(1, 2);
			GameState.updateProp(2, 2);
			GameState.updateProp(3, 2);
			listener.setScreen(2);
		} else if (MainActivity.payState == 3) {
			MainActivity.payState = 0;
			listener.setScreen(2);
		}
	}
	
	/**
	 * Clears the bitmap array, so the panel must be reloaded before it is drawn again.
	 */
	public void release() {
		for (int i=0;i< images.length;i++) {
			images[0] = null;
		}
		images = null;
	}
	

}
