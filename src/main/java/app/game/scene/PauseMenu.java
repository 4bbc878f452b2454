/*
 * Dims the battle screen and draws one of two panels, with input and per-frame logic that only run
 * after load has set loaded. In purchase mode, a touch released on the buy button calls the
 * payment methods on MainActivity. update then polls MainActivity.payState: 2 adds five to
 * props[13] and resumes play, and 3 only clears the state. In revive mode, update grows
 * reviveOffset by 3 every 0.1 s, and pressing the icon first resumes play through resumeGame.
 * resumeGame resets the owner's player and returns the owner to screen 2.
 */
package app.game.scene;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.powerup.BuffManager;

/**
 * Overlay drawn over the battle. GameState.props[13].count picks the mode. At zero or below it
 * shows the purchase panel. Above zero it shows the revive icon, whose cover shrinks until the
 * game leaves to screen 9.
 */
public class PauseMenu {

    /**
     * Cleared at the start of load, so draw and onTouch skip work until every bitmap and the timer
     * exist.
     */
    private boolean loaded;
    Bitmap[] buttonBitmaps;
    Bitmap reviveBitmap;
    /**
     * Grows by 3 per 0.1 s tick. With reviveHeight 109, it takes 37 steps, about 3.7 s, before
     * update leaves for screen 9.
     */
    private int reviveOffset;
    Buff fadeTimer;
    int bitmapCount = 7;
    /**
     * Button geometry is centre plus size. A touch hits when it is strictly within half the width
     * and half the height of the centre, so the buy button covers x 171–549 and y 931–1109.
     */
    int buttonX = 360;
    int buttonY = 1020;
    int buttonWidth = 380;
    int buttonHeight = 180;

    int exitX = 665;
    int exitY = 240;
    int exitWidth = 80;
    int exitHeight = 80;

    int reviveX = 360;
    int reviveY = 500;
    int reviveWidth = 108;
    int reviveHeight = 109;
    GameScreen owner;

    public PauseMenu(GameScreen screen) {
        this.owner = screen;
    }

    public void load() {
        loaded = false;
        buttonBitmaps = new Bitmap[bitmapCount];
        buttonBitmaps[0] = ResourceCache.loadBitmap("libao_1");
        buttonBitmaps[1] = ResourceCache.loadBitmap("shengming_1");
        buttonBitmaps[2] = ResourceCache.loadBitmap("shengming_2");
        buttonBitmaps[3] = ResourceCache.loadBitmap("shengming_3");
        buttonBitmaps[4] = ResourceCache.loadBitmap("denglu_32");
        buttonBitmaps[5] = ResourceCache.loadBitmap("tishikuang_2");
        buttonBitmaps[6] = ResourceCache.loadBitmap("jiemian_6");
        reviveBitmap = ResourceCache.loadBitmap("shengmingfuhuo");
        fadeTimer = BuffManager.create();
        loaded = true;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (loaded) {
            CanvasDrawer.fillRectAlpha(canvas, 150, 0, 0, 720, 1280, 0);
            if (GameState.props[13].count <= 0) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[0], 360, 510, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[1], 360, 220, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[2], 180, 530, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[3], 460, 535, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[4], buttonX, buttonY, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, buttonBitmaps[5], 670, 220, 3);
                CanvasDrawer.drawMultilineText(canvas, "信息费10元（不含通信费）", false, 24,
                        510, 940, 800,
                        40, 16777215, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, reviveBitmap, reviveX, reviveY, 3);
                CanvasDrawer.drawNumber(canvas, paint, buttonBitmaps[6], GameState.props[13].count, 360, 500, 0);
                // The dim cover's height is reduced by reviveOffset, so the cover shrinks as the
                // countdown runs.
                CanvasDrawer.fillRectAlpha(canvas, 100, (reviveX - reviveBitmap.getWidth() / 2 + 5), (reviveY - reviveBitmap.getHeight() / 2 + 5), (reviveBitmap.getWidth() - 5), (reviveBitmap.getHeight() - reviveOffset - 5), 0);
            }
        }
    }

    public void onTouch(MotionEvent event) {
        if (loaded) {
            // Raw touch coordinates are divided by the activity's scale factors to map them into
            // the 720×1280 layout space used by the hit boxes.
            final float x = event.getX() / MainActivity.scaleX;
            final float y = event.getY() / MainActivity.scaleY;
            int touchX = (int) x;
            int touchY = (int) y;
            event.getAction();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (GameState.props[13].count <= 0) {
                    if (Math.abs(touchX - buttonX) < buttonWidth / 2 && Math.abs(touchY - buttonY) < buttonHeight / 2) {
                        // 按下购买按钮
                        MainActivity.instance.sendSmsPayment(20);
                        MainActivity.instance.payWithRmb(1);
                        PlaneFightView.effectPlayer.play(3, false);
                    } else if (Math.abs(touchX - exitX) < exitWidth / 2 && Math.abs(touchY - exitY) < exitHeight / 2) {
                        // 按下标题按钮
                        PlaneFightView.musicPlayer.play(0, true);
                        owner.listener.setScreen(9);
                    }
                }
            } else if (GameState.props[13].count > 0) {
                // The revive area responds to any action other than ACTION_UP, in revive mode. A
                // hit resumes play and takes one from props[13].
                if (Math.abs(touchX - reviveX) < reviveWidth / 2 && Math.abs(touchY - reviveY) < reviveHeight / 2) {
                    resumeGame();
                    GameState.updateProp(13, -1);
                }
            }
            event.getAction();
        }
    }

    public void onResume() {
    }

    public void update() {
        // payState is polled every frame, and each outcome is reset to 0 so it is handled only
        // once.
        if (MainActivity.payState == 2) {
            MainActivity.payState = 0;
            GameState.updateProp(13, 5);
            resumeGame();
        } else if (MainActivity.payState == 3) {
            MainActivity.payState = 0;
        }

        if (GameState.props[13].count > 0) {
            // Once reviveOffset reaches reviveHeight, every later update call repeats the music
            // and screen change while props[13] stays positive.
            if (reviveOffset < reviveHeight) {
                if (fadeTimer.idle) {
                    reviveOffset += 3;
                    fadeTimer.start(0.1f);
                }
            } else {
                PlaneFightView.musicPlayer.play(0, true);
                owner.listener.setScreen(9);
            }
        }
    }


    public void release() {
        for (int i = 0; i < buttonBitmaps.length; i++) {
            buttonBitmaps[i] = null;
        }
        buttonBitmaps = null;
        reviveBitmap = null;
    }

    public void resumeGame() {
        owner.setScreen(2);
        // Reviving restores full health, returns the plane and wingman to (360, 960) and clears
        // the dead flag. Tasks 6–8 each advance by one.
        owner.player.plane.health = owner.player.plane.maxHealth;
        owner.player.plane.setPosition(360, 960);
        owner.player.wingman.moveTo(360, 960);
        owner.player.plane.setNormalMode(false);
        owner.player.plane.setDead(false);
        GameState.advanceTask(6);
        GameState.advanceTask(7);
        GameState.advanceTask(8);
    }
}
