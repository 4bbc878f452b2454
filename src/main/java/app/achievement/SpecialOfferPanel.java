/*
 * Full-screen special-offer overlay, tied to UpgradeScreen2 through its static miniGameOpen flag.
 * loadImages fetches twelve bitmaps and calls payWithRmb with code 19. drawPanel shows a dimmed
 * two-column layout with buy and close buttons and the price text, and onTouch either sends an SMS
 * payment with the same code or closes. handleGameState is polled for MainActivity.payState. Value
 * 2 grants props through GameState.updateProp, and value 2, value 3 and the close button all end
 * by setting miniGameOpen to false.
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
import app.screen.UpgradeScreen2;

public class SpecialOfferPanel {
	Bitmap[] images;
	int buyX = 360, buyY = 1020, buyWidth = 380, buyHeight = 180;
	int closeX = 670, closeY = 220, closeWidth = 80, closeHeight = 80;

	public SpecialOfferPanel() {
	}

	public void loadImages() {
		
		// Slots 10 and 11 hold the buy and close buttons, which are drawn after the item art so
		// they sit above it.
		images = new Bitmap[12];
		images[0] = ResourceCache.loadBitmap("libao_1");
		images[1] = ResourceCache.loadBitmap("tehui_1");
		images[2] = ResourceCache.loadBitmap("libao_2");
		images[3] = ResourceCache.loadBitmap("libao_3");
		images[4] = ResourceCache.loadBitmap("libao_4");
		images[5] = ResourceCache.loadBitmap("libao_6");
		images[6] = ResourceCache.loadBitmap("tehui_2");
		images[7] = ResourceCache.loadBitmap("tehui_3");
		images[8] = ResourceCache.loadBitmap("tehui_4");
		images[9] = ResourceCache.loadBitmap("tehui_5");
		images[10] = ResourceCache.loadBitmap("denglu_32");
		images[11] = ResourceCache.loadBitmap("tishikuang_2");
		
		
		
		MainActivity.instance.payWithRmb(19);
	}

	public void drawPanel(Canvas canvas, Paint paint) {
		CanvasDrawer.fillRectAlpha(canvas, 150, 0, 0, 720, 1280, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 510, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], 360, 220, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 180, 380, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 180, 530, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], 180, 680, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 180, 830, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[6], 460, 385, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[7], 460, 535, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[8], 460, 685, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[9], 460, 835, 3);
		
		
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[10], buyX, buyY, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, images[11], closeX, closeY, 3);
		// The price text is placed at x 510, further right than HaohuaPanel's 370.
		CanvasDrawer.drawMultilineText(canvas, "信息费8元（不含通信费）",false, 24, 510, 940, 800, 40,0xFFFFFF,3);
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
			// The close button sits at (670, 220), so a tap counts when x is in 631..709 and y is
			// in 181..259.
			if (Math.abs(x - buyX) < buyWidth / 2 && Math.abs(y - buyY) < buyHeight / 2) {
				MainActivity.instance.sendSmsPayment(19);
				PlaneFightView.effectPlayer.play(3, false);
			} else if (Math.abs(x - closeX) < closeWidth / 2 && Math.abs(y - closeY) < closeHeight / 2) {
				UpgradeScreen2.miniGameOpen = false;
				PlaneFightView.effectPlayer.play(3, false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

	}

	
	
	public void handleGameState() {
		// payState is reset to 0 before anything else, so each result is applied once. Value 2
		// passes 38888 for prop 0 and 5 each for props 4, 1 and 2, while value 3 only closes.
		if (MainActivity.payState == 2) {
			MainActivity.payState = 0;
			GameState.updateProp(0, 38888);
			GameState.updateProp(4, 5);
			GameState.updateProp(1, 5);
			GameState.updateProp(2, 5);
			UpgradeScreen2.miniGameOpen = false;
		} else if (MainActivity.payState == 3) {
			MainActivity.payState = 0;
			UpgradeScreen2.miniGameOpen = false;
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
