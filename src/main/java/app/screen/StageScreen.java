/*
 * Shows a seven-slot daily reward track and grants at most one reward for each day counted by
 * DateHelper.daysBetween. On the first tick in state 0, the screen either moves to state 1, which
 * starts the loader thread, or sends the view straight to screen 2. In state 1, drawing and
 * touches wait for ready. A release on the claim button runs claimReward, which advances
 * GameState.dayIndex, grants that day's reward, records today's date, saves and returns to screen
 * 2. drawScene marks the claimed slots from the same dayIndex.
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
import app.game.DateHelper;
import app.game.state.GameState;

public class StageScreen {
    public PlaneFightView view;
    /**
     * 0 means the claim check has not run yet; 1 means the track is shown. Entering 1 through
     * setState calls loadAssets every time.
     */
    public int state = 0;
    public Bitmap[] images;
    public Bitmap[] digits;
    public Bitmap[] labels;
    /**
     * Set by StageScreenLoader after every array is filled; draw, onTouch and claimReward all do
     * nothing until it is true.
     */
    volatile boolean ready;
    public int imageCount = 16;
    int hitCenterX = 360;
    int hitCenterY = 882;
    /**
     * Halved in handleTouch, so the claim box around (360, 882) spans x 252 to 468 and y 849 to
     * 915.
     */
    int hitWidth = 218;
    int hitHeight = 68;
    /**
     * Left at 0 until the loader sets it; only drawScene reads it.
     */
    int titleY;
    /**
     * Indexed by dayIndex - 1 in claimReward. The reward kind passed with each amount comes from
     * the branch there, not from this array.
     */
    public int[] rewardAmounts = new int[]{500, 1500, 3000, 3, 4, 3, 4};

    public StageScreen(PlaneFightView view) {
        this.view = view;
    }

    public void onEnter() {
    }

    public void setState(int which) {
        this.state = which;
        switch (state) {
            case 0:
            default:
                break;

            case 1:
                loadAssets();
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void draw(Canvas canvas, Paint paint) {
        if (ready) {
            switch (state) {
                case 0:
                default:
                    break;
                case 1:
                    drawScene(canvas, paint);
            }
        }
    }

    public void onTouch(MotionEvent event) {
        if (ready) {
            switch (state) {
                case 1:
                    handleTouch(event);
            }
        }
    }

    public void loadAssets() {
        ready = false;
        view.setLoading(true);
        (new Thread(new StageScreenLoader(this))).start();
    }

    /**
     * In state 0, each call either moves to state 1 or leaves for screen 2; the fall-through into
     * default does nothing, and state 1 has no tick work.
     */
    public void tick(int msec) {
        switch (state) {
            case 0:
                if (canClaimToday()) {
                    this.setState(1);
                } else {
                    this.view.setScreen(2);
                }
            default:
        }
    }

    public void drawScene(Canvas canvas, Paint paint) {
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[0], 0, 0, 0);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[15], 320, 720, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[1], 0, 0, 0);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[2], 360, this.titleY, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[3], 360, 34, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[4], 360, 872, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[5], 360, 882, 3);

        int i;
        // The first row holds four slots at x = 125, 282, 439 and 596 (step 157); the second row
        // below holds three slots at 200, 357 and 514.
        for (i = 0; i < 4; ++i) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[6], 125 + i * 157, 400, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.digits[i], 125 + i * 157, 385, 3);
            // Slot i is marked once getDayIndex exceeds i; 2 login days marks slots 0 and 1.
            if (i < GameState.getDayIndex()) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[7], 125 + i * 157, 400, 3);
            }

            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.labels[i], 125 + i * 157, 450, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[i + 8], 125 + i * 157, 280, 3);
        }

        for (i = 0; i < 3; ++i) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[6], 200 + i * 157, 690, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.digits[i + 4], 200 + i * 157, 675, 3);
            // Second-row slot i stands for day i + 5, so a dayIndex of 5 marks only its first
            // slot.
            if (i + 4 < GameState.getDayIndex()) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[7], 200 + i * 157, 690, 3);
            }

            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.labels[i + 4], 200 + i * 157, 740, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.images[i + 12], 200 + i * 157, 570, 3);
        }

    }

    public void handleTouch(MotionEvent event) {
        int x = (int) (event.getX() / MainActivity.scaleX);
        int y = (int) (event.getY() / MainActivity.scaleY);
        // The button fires on release.
        if (event.getAction() == MotionEvent.ACTION_UP){
        if (Math.abs(x - this.hitCenterX) < this.hitWidth / 2
                && Math.abs(y - this.hitCenterY) < this.hitHeight / 2) {
            this.claimReward();
            PlaneFightView.effectPlayer.play(3, false);
        }
    }
    }

    /**
     * True for a player who has never started, or when the stored date and today are any nonzero
     * number of days apart by DateHelper.daysBetween.
     */
    public boolean canClaimToday() {
        return !GameState.isGameStarted()
                || DateHelper.daysBetween(GameState.getTimeDate(), DateHelper.today()) != 0;
    }

    public void claimReward() {
        if (ready && canClaimToday()) {
            // After day 7 the count starts again at day 1.
            if (GameState.dayIndex > 6) {
                GameState.dayIndex = 0;
            }
            ++GameState.dayIndex;

            // Recording today's date here is what makes canClaimToday false for the rest of the day.
            GameState.timeDate = DateHelper.today();
            GameState.gameStarted = true;
            // The first argument of updateProp picks the reward kind for each day; the amount comes
            // from rewardAmounts.
            if (GameState.dayIndex == 1) {
                GameState.updateProp(0, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 2) {
                GameState.updateProp(0, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 3) {
                GameState.updateProp(0, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 4) {
                // Day 4 reads rewardAmounts[3], so it passes kind 4 with an amount of 3.
                GameState.updateProp(4, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 5) {
                GameState.updateProp(2, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 6) {
                GameState.updateProp(1, this.rewardAmounts[GameState.dayIndex - 1]);
            } else if (GameState.dayIndex == 7) {
                GameState.updateProp(3, this.rewardAmounts[GameState.dayIndex - 1]);
            }

            // Placed after the dayIndex, timeDate and gameStarted updates, so whatever saveDate
            // persists already sees the new values.
            GameState.saveDate();
            view.setScreen(2);
        }
    }

    /**
     * Each array is null-checked because tick can leave for screen 2 from state 0 without ever
     * loading, and all three arrays are still null in that case.
     */
    public void releaseImages() {
        int i;
        if (images != null) {
            for (i = 0; i < images.length; ++i) {
                images[i] = null;
            }
            images = null;
        }

        if (digits != null) {
            for (i = 0; i < digits.length; ++i) {
                digits[i] = null;
            }
            digits = null;
        }

        if (labels != null) {
            for (i = 0; i < labels.length; ++i) {
                labels[i] = null;
            }
            labels = null;
        }

    }
}
