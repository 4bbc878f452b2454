/*
 * Builds every image and sprite the upgrade screen uses on a worker thread, writing straight into
 * UpgradeScreen's fields. It clears pendingAction, loads fixed resource names into each array and
 * places the buy button and the ten panel sprites. If the game has an overlay, it opens at a
 * preset scroll and row, and it then creates the dialog. The game's loading flag is cleared and
 * active is set only at the end, after every array and the dialog exist.
 */
package app.screen;

import android.graphics.Bitmap;

import app.game.PromptDialog;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

class UpgradeLoader implements Runnable
{
	UpgradeLoader(UpgradeScreen screen){
		this.screen=screen;
	}
	public void run()
	{
		// pendingAction is cleared before anything else so that an action left from an earlier
		// visit does not carry into this one.
		screen.pendingAction = -1;
		// uiImages is sized by screen.scrollStep, which must be at least 15 to hold slots 0 to 14
		// filled below. The other arrays are sized to exactly what is loaded into them.
		screen.uiImages = new Bitmap[screen.scrollStep];
		screen.arrowImages = new Bitmap[1];
		screen.bottomButtons = new Bitmap[2];
		screen.footerImages = new Bitmap[2];
		screen.pipImages = new Bitmap[5];
		screen.rowIcons = new Bitmap[10];
		screen.rowBackgrounds = new Bitmap[8];
		screen.panels = new SpriteAnimator[10];
		screen.buyButton = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_12",(byte) 1));
		// The buy button sprite gets a fixed offset of 582, 240 once; nothing in this loader moves
		// it again.
		screen.buyButton.setOffset(582, 240 , 0);
		screen.uiImages[0] = ResourceCache.loadBitmap("zhanji_2");
		screen.uiImages[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_10");
		screen.uiImages[2] = ResourceCache.loadBitmap("fanhui");
		screen.uiImages[3] = ResourceCache.loadBitmap("fm_2");
		screen.uiImages[4] = ResourceCache.loadBitmap("zhuangbeiqianghua_37");
		screen.uiImages[5] = ResourceCache.loadBitmap("zhuangbeiqianghua_36");
		screen.uiImages[6] = ResourceCache.loadBitmap("zhuangbeiqianghua_35");
		screen.uiImages[7] = ResourceCache.loadBitmap("zhuangbeiqianghua_13");
		screen.uiImages[8] = ResourceCache.loadBitmap("zhuangbeiqianghua_14");
		screen.uiImages[9] = ResourceCache.loadBitmap("denglu_13");
		screen.uiImages[10] = ResourceCache.loadBitmap("zhuangbeiqianghua_17");
		screen.uiImages[11] = ResourceCache.loadBitmap("zhuangbeiqianghua_23");
		screen.uiImages[12] = ResourceCache.loadBitmap("zhuangbeiqianghua_52");
		screen.uiImages[13] = ResourceCache.loadBitmap("zhuangbeiqianghua_51");
		screen.uiImages[14] = ResourceCache.loadBitmap("zhuangbeiqianghua_11");
		
		screen.arrowImages[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_24");

		screen.bottomButtons[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_38");
		screen.bottomButtons[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_39");

		// rowIcons has ten entries and rowBackgrounds eight, and both are filled in slot order, so
		// adding an image also means raising the array size.
		screen.rowIcons[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_25");
		screen.rowIcons[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_28");
		screen.rowIcons[2] = ResourceCache.loadBitmap("zhuangbeiqianghua_29");
		screen.rowIcons[3] = ResourceCache.loadBitmap("zhuangbeiqianghua_30");
		screen.rowIcons[4] = ResourceCache.loadBitmap("zhuangbeiqianghua_31");
		screen.rowIcons[5] = ResourceCache.loadBitmap("zhuangbeiqianghua_32");
		screen.rowIcons[6] = ResourceCache.loadBitmap("zhuangbeiqianghua_33");
		screen.rowIcons[7] = ResourceCache.loadBitmap("zhuangbeiqianghua_34");
		screen.rowIcons[8] = ResourceCache.loadBitmap("zhuangbeiqianghua_26");
		screen.rowIcons[9] = ResourceCache.loadBitmap("zhuangbeiqianghua_27");

		screen.rowBackgrounds[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_43");
		screen.rowBackgrounds[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_44");
		screen.rowBackgrounds[2] = ResourceCache.loadBitmap("zhuangbeiqianghua_45");
		screen.rowBackgrounds[3] = ResourceCache.loadBitmap("zhuangbeiqianghua_46");
		screen.rowBackgrounds[4] = ResourceCache.loadBitmap("zhuangbeiqianghua_47");
		screen.rowBackgrounds[5] = ResourceCache.loadBitmap("zhuangbeiqianghua_49");
		screen.rowBackgrounds[6] = ResourceCache.loadBitmap("zhuangbeiqianghua_50");
		screen.rowBackgrounds[7] = ResourceCache.loadBitmap("zhuangbeiqianghua_48");

		screen.footerImages[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_42");
		screen.footerImages[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_41");

		screen.pipImages[0] = ResourceCache.loadBitmap("zhuangbeiqianghua_18");
		screen.pipImages[1] = ResourceCache.loadBitmap("zhuangbeiqianghua_19");
		screen.pipImages[2] = ResourceCache.loadBitmap("zhuangbeiqianghua_20");
		screen.pipImages[3] = ResourceCache.loadBitmap("zhuangbeiqianghua_21");
		screen.pipImages[4] = ResourceCache.loadBitmap("zhuangbeiqianghua_22");

		screen.panels[0] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_1",(byte) 1));
		screen.panels[1] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_4",(byte) 1));
		screen.panels[2] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_5",(byte) 1));
		screen.panels[3] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_6",(byte) 1));
		screen.panels[4] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_9",(byte) 1));
		screen.panels[5] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_7",(byte) 1));
		screen.panels[6] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_8",(byte) 1));
		screen.panels[7] = new SpriteAnimator(ResourceCache.loadSprite("baozha_1",(byte) 1));
		screen.panels[8] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_2",(byte) 1));
		screen.panels[9] = new SpriteAnimator(ResourceCache.loadSprite("zhuangbeiqianghua_3",(byte) 1));

		for (int i = 0;i < screen.panels.length;i++)
		{
			// Every panel gets the same offset, x 140 and y 360 - 90 - 20 = 250, so all ten start
			// at one place. The loop needs all ten slots filled above.
			screen.panels[i].setOffset(140,360 - 90 - 20, 0);
		}

		// With an overlay present, the overlay is set to stage 1 and the screen opens scrolled to
		// -660 with row 6 selected.
		if (screen.game.overlay != null)
		{
			screen.game.overlay.setStage(1);
			screen.scrollOffset = -660;
			screen.selectedRow = 6;
		}

		// The dialog is created before active is set, so the screen never sees active without a
		// dialog.
		screen.dialog= new PromptDialog();
		screen.game.setLoading(false);
		screen.active = true;
	}
	final UpgradeScreen screen;
}
