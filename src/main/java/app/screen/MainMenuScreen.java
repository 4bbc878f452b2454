/*
 * Runs the main menu. A loader thread fills six bitmaps and two sprite animations and may attach a
 * tutorial overlay to the view; loaded gates all input and drawing until that thread finishes. On
 * release, touches are scaled into layout space and tested against button boxes that lead to
 * screens 3, 4, 5, 7 and 6, or to the more-games page. Back asks the activity to exit, unless a
 * tutorial overlay is still waiting.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.sprite.SpriteAnimator;

import cn.cmgame.billing.api.GameInterface;

/**
 * Main menu. While a tutorial overlay exists and first is 0, touches go to handleTutorialTouch
 * instead of the normal buttons.
 */
public class MainMenuScreen {
    public PlaneFightView view;
    public Bitmap[] images;
    public int imageCount = 6;
    /**
     * Set by the loader thread as its final step; volatile so the UI thread sees it together with
     * the fields filled before it.
     */
    volatile boolean loaded;
    SpriteAnimator startAnimation;
    SpriteAnimator idleAnimation;
    int startX = 360;
    int startY = 1050;
    /**
     * Halved with integer division in the hit tests, so the start box covers x 169 to 551 and y
     * 971 to 1129 around (360, 1050).
     */
    int startWidth = 385;
    int startHeight = 160;
    int shopX = 360;
    int shopY = 540;
    int shopWidth = 382;
    int shopHeight = 127;
    int achievementsX = 360;
    /**
     * onTouch tests this button with shopWidth and shopHeight; it has no size of its own.
     */
    int achievementsY = 740;
    int moreX = 360;
    int moreY = 950;
    int shezhiX = 610;
    int shezhiY = 1200;
    /**
     * Shared by the two small buttons at bangzhuX and shezhiX; a half size of 60 means a tap must
     * land within 59 pixels of a center on both axes.
     */
    int buttonWidth = 120;
    int buttonHeight = 120;
    int bangzhuX = 110;
    int bangzhuY = 1200;

    public MainMenuScreen(PlaneFightView view) {
        this.view = view;
    }

    public void loadAssets() {
        loaded = false;
        view.setLoading(true);
        (new Thread(new MainMenuScreenLoader(this))).start();
    }

    public void update(int msec) {
        if (!loaded) {
        }

    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        // Back exits only when no overlay is up or the guide state is non-zero, so it
        // cannot skip an active tutorial.
        if (loaded && (view.overlay == null || GameState.getFirst() != 0) && keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.instance.requestExit();
            if (view.overlay != null) {
                view.overlay.recycle();
            }
        }

    }

    public void draw(Canvas canvas, Paint paint) {
        if (loaded) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 640, 3);
            // Drawn at (320, 720), the same point where IntroScreen's logo comes to rest.
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], 320, 720, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 360, 540, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 360, 740, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], bangzhuX, bangzhuY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], shezhiX, shezhiY, 3);
            // The 100 and 80 passed here match the offset that the last branch of onTouch
            // subtracts when it tests for a more-games tap.
            CanvasDrawer.drawCharGrid(canvas, "更多游戏", 30.0F, 100, 80, 200, 16777215, 3);
            startAnimation.draw(canvas, paint, 0, 0);
            idleAnimation.draw(canvas, paint, 0, 0);
        }

    }

    public void onTouch(MotionEvent event) {
        if (loaded) {
            if (view.overlay != null && GameState.first == 0) {
                handleTutorialTouch(event);
            } else {
                int x = (int) (event.getX() / MainActivity.scaleX);
                int y = (int) (event.getY() / MainActivity.scaleY);
                // Checks run in order and the first match wins.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(x - startX) < startWidth / 2 && Math.abs(y - startY) < startHeight / 2) {
                        this.view.setScreen(3);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else if (Math.abs(x - shopX) < shopWidth / 2
                            && Math.abs(y - shopY) < shopHeight / 2) {
                        this.view.setScreen(4);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else if (Math.abs(x - achievementsX) < shopWidth / 2 && Math.abs(y - achievementsY) < shopHeight / 2) {
                        this.view.setScreen(5);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else if (Math.abs(x - bangzhuX) < buttonWidth / 2
                            && Math.abs(y - bangzhuY) < buttonHeight / 2) {
                        this.view.setScreen(7);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else if (Math.abs(x - shezhiX) < buttonWidth / 2
                            && Math.abs(y - shezhiY) < buttonHeight / 2) {
                        this.view.setScreen(6);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else {

                        // Shifting by (100, 80) makes the test relative to that point: a tap
                        // counts within 59 pixels horizontally and 14 vertically, so (150, 90)
                        // becomes (50, 10) and opens the page.
                        x -= 100;
                        y -= 80;
                        if (Math.abs(x) < 60 && Math.abs(y) < 15) {
                            openMoreGames();
                        }
                    }
                }
            }

        }
    }

    public void openMoreGames() {
        GameInterface.viewMoreGames(MainActivity.instance);
    }

    /**
     * Only reached from onTouch after it has confirmed that view.overlay is non-null; the getStage
     * calls here depend on that check.
     */
    public void handleTutorialTouch(MotionEvent event) {
        int x = (int) (event.getX() / MainActivity.scaleX);
        int y = (int) (event.getY() / MainActivity.scaleY);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Overlay stage 4 points at the start button and stage 0 at the shop button. A tap
            // elsewhere only re-shows the overlay at that button's position. Other stages ignore
            // taps.
            if (this.view.overlay.getStage() == 4) {
                if (Math.abs(x - startX) < startWidth / 2 && Math.abs(y - startY) < startHeight / 2) {
                    PlaneFightView.effectPlayer.play(3, false);
                    this.view.overlay.setShowing(false);
                    this.view.setScreen(3);
                } else {
                    PlaneFightView.effectPlayer.play(3, false);
                    this.view.overlay.setShowing(true);
                    this.view.overlay.setActive(false);
                    // (360, 1050) is the start button's center (startX, startY), so moving that
                    // button means changing this pair as well.
                    this.view.overlay.setPosition(360, 1050);
                }
            } else if (this.view.overlay.getStage() == 0) {
                if (Math.abs(x - shopX) < shopWidth / 2 && Math.abs(y - shopY) < shopHeight / 2) {
                    PlaneFightView.effectPlayer.play(3, false);
                    this.view.overlay.setShowing(false);
                    this.view.setScreen(4);
                } else {
                    PlaneFightView.effectPlayer.play(3, false);
                    this.view.overlay.setShowing(true);
                    this.view.overlay.setActive(false);
                    // (360, 540) is the shop button's center (shopX, shopY) and has to follow it
                    // if that button moves.
                    this.view.overlay.setPosition(360, 540);
                }
            }
        }
    }

    /**
     * The sprite names given to releaseSprite must match the ones the loader passed to loadSprite;
     * fm_donghua is also the sprite IntroScreen loads and releases.
     */
    public void releaseImages() {
        int i;
        for (i = 0; i < images.length; ++i) {
            images[i] = null;
        }

        images = null;
        startAnimation.release();
        ResourceCache.releaseSprite("fm_kaishi");
        startAnimation = null;
        idleAnimation.release();
        ResourceCache.releaseSprite("fm_donghua");
        idleAnimation = null;
    }
}
