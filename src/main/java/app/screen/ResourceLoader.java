package app.screen;

import android.graphics.Bitmap;

import app.effects.ParticleSystem;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.BuffManager;
import app.sprite.SpriteAnimator;

import java.util.Vector;

/**
 * Fills every field the upgrade screen draws from, then marks it running. As a Runnable it can be
 * handed to another thread.
 */
class ResourceLoader implements Runnable {

	final UpgradeScreen2 screen;

	ResourceLoader(UpgradeScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		this.screen.dialog = new PromptDialog();
		// The array length comes from imageCount, and the slots below run to 16, so imageCount must
		// be at least 17 or this throws.
		this.screen.bitmaps = new Bitmap[this.screen.imageCount];
		this.screen.bitmaps[0] = ResourceCache.loadBitmap("jiaosexuanze_10");
		this.screen.bitmaps[1] = ResourceCache.loadBitmap("zhanji_30");
		this.screen.bitmaps[2] = ResourceCache.loadBitmap("zhanji_31");
		this.screen.bitmaps[3] = ResourceCache.loadBitmap("jiaosexuanze_13");
		this.screen.bitmaps[4] = ResourceCache.loadBitmap("jiaosexuanze_14");
		this.screen.bitmaps[5] = ResourceCache.loadBitmap("jiaosexuanze_11");
		this.screen.bitmaps[6] = ResourceCache.loadBitmap("jiaosexuanze_16");
		this.screen.bitmaps[7] = ResourceCache.loadBitmap("jiaosexuanze_18");
		this.screen.bitmaps[8] = ResourceCache.loadBitmap("jiaosexuanze_5");
		this.screen.bitmaps[9] = ResourceCache.loadBitmap("jiaosexuanze_7");
		this.screen.bitmaps[10] = ResourceCache.loadBitmap("jiaosexuanze_8");
		this.screen.bitmaps[11] = ResourceCache.loadBitmap("jiaosexuanze_9");
		this.screen.bitmaps[12] = ResourceCache.loadBitmap("jiaosexuanze_12");
		this.screen.bitmaps[13] = ResourceCache.loadBitmap("fanhui");
		this.screen.bitmaps[14] = ResourceCache.loadBitmap("jiaosexuanze_17");
		this.screen.bitmaps[15] = ResourceCache.loadBitmap("jiaosexuanze_19");
		this.screen.bitmaps[16] = ResourceCache.loadBitmap("zhuangbeiqianghua_11");
		// loadSprite's result goes to the SpriteAnimator constructor, so it is sprite data. The
		// byte is the sprite type, and only types 3 and 5 get rotated frame sets.
		this.screen.giftButton = new SpriteAnimator(
				ResourceCache.loadSprite("baoxiang", (byte) 1));
		this.screen.giftButton.setOffset(620, 200, 0);
		this.screen.buyButton = new SpriteAnimator(
				ResourceCache.loadSprite("zhuangbeiqianghua_12", (byte) 1));
		this.screen.buyButton.setOffset(365, 1140, 0);
		this.screen.planeGlow = new SpriteAnimator(
				ResourceCache.loadSprite("jiaoseguangxiao", (byte) 0));
		this.screen.planeGlow.setOffset(360, 850, 0);
		// Runs only when getFirst() is 0 and a guide exists. It moves the selection to plane 2
		// before the scan below reads getShielded().
		if ((GameState.getFirst() == 0) && (this.screen.game.overlay != null)) {
			GameState.planes[0].setShielded(false);
			GameState.planes[2].setFrozen(true);
			GameState.planes[2].setShielded(true);
			GameState.workers[0].setLevel(12);
			this.screen.selectedSlot = 2;
			this.screen.game.overlay.setStage(5);
		}
		this.screen.selectedSlot = 0;
		// Every plane is reset and placed at (360, 690). The last selected plane wins and gets
		// powerLevel 3, and slot 0 stays when none is selected.
		for (int slot = 0; slot < GameState.planes.length; slot++) {
			GameState.planes[slot].reset();
			GameState.planes[slot].setPosition(360, 690);
			if (GameState.planes[slot].getShielded()) {
				this.screen.selectedSlot = slot;
				GameState.planes[this.screen.selectedSlot].powerLevel = 3;
			}
		}
		this.screen.selectedType = 0;
		// Same scan for workers: the last selected type wins, and 0 stays if none is selected.
		for (int type = 0; type < GameState.workers.length; type++) {
			GameState.workers[type].createSprite();
			GameState.workers[type].moveTo(360, 690);
			if (GameState.workers[type].isActive()) {
				this.screen.selectedType = type;
			}
		}
		this.screen.particles = new ParticleSystem();
		this.screen.spawnTimer = BuffManager.create();
		this.screen.effects = new Vector();
		this.screen.game.setLoading(false);
		// Set last, after every field this loader fills.
		this.screen.running = true;
	}
}
