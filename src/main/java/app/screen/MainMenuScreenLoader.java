package app.screen;

import android.graphics.Bitmap;
import app.achievement.TutorialScreen;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.sprite.SpriteAnimator;

/**
 * Loads menu assets off the UI thread and prepares the tutorial overlay before marking the screen
 * loaded.
 */
class MainMenuScreenLoader implements Runnable {
    final MainMenuScreen screen;

    MainMenuScreenLoader(MainMenuScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.images = new Bitmap[screen.imageCount];
        this.screen.images[0] = ResourceCache.loadBitmap("fm_2");
        this.screen.images[1] = ResourceCache.loadBitmap("fm_1");
        this.screen.images[2] = ResourceCache.loadBitmap("fm_zhuangbei");
        this.screen.images[3] = ResourceCache.loadBitmap("fm_chengjiu");
        this.screen.images[4] = ResourceCache.loadBitmap("bangzhu");
        this.screen.images[5] = ResourceCache.loadBitmap("shezhi");
        this.screen.startAnimation = new SpriteAnimator(ResourceCache.loadSprite("fm_kaishi", (byte) 1));
        this.screen.startAnimation.setOffset(360, 1050, 0);
        this.screen.idleAnimation = new SpriteAnimator(ResourceCache.loadSprite("fm_donghua", (byte) 1));
        this.screen.idleAnimation.setOffset(360, 200, 0);
        this.screen.idleAnimation.setAction(1);
        // Creates the overlay only while first is 0, and only if the view has none yet; an
        // existing one is reused.
        if (GameState.first == 0 && this.screen.view.overlay == null) {
            this.screen.view.overlay = new TutorialScreen();
            this.screen.view.overlay.load();
        }

        if (this.screen.view.overlay != null) {
            // An overlay at stage 3 moves on to stage 4, the start-button step. Any other stage
            // restarts at 0, the shop-button step.
            if (this.screen.view.overlay.getStage() == 3) {
                this.screen.view.overlay.setStage(4);
            } else {
                this.screen.view.overlay.setStage(0);
            }
        }

        // loaded is set after the overlay stage is fixed, so the first touch is routed with the
        // right stage.
        this.screen.view.setLoading(false);
        this.screen.loaded = true;
    }
}
