/*
 * Plays a scripted story sequence as a phase machine: update advances the phases and sets flags,
 * and draw renders from those flags. Phases 0 to 3 slide one image in, reveal further images for
 * 41 and then 51 update calls, and slide everything out. Phase 4 waits until draw has played the
 * first sprite animation, then scrolls the second one upward until the view goes to screen 0.
 * loadAssets runs on the calling thread and must come before the first draw; both animations are
 * created lazily inside draw.
 */
package app.screen;

import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

public class StoryScreen {
    public PlaneFightView view;
    public Bitmap[] images;
    public int imageCount = 6;
    /**
     * Starts at 0, rises by 20 to 340 in phase 0 and falls by 40 in phase 3; loadAssets resets
     * neither this nor the other phase fields.
     */
    private int offsetX;
    private int phase;
    private boolean showLine1;
    private boolean showLine2;
    private int phaseTimer;
    private boolean showBackdrop = true;
    private int slideX;
    private boolean showAnimation1;
    private boolean showAnimation2;
    SpriteAnimator chujiAnimation;
    SpriteAnimator jisuAnimation;
    /**
     * Set to 1310 by loadAssets and moved only in phase 4, where it becomes the second animation's
     * y.
     */
    private int endY;

    public StoryScreen(PlaneFightView view) {
        this.view = view;
    }

    public void loadAssets() {
        images = new Bitmap[imageCount];
        images[0] = ResourceCache.loadBitmap("pt_1");
        images[1] = ResourceCache.loadBitmap("pt_2");
        images[2] = ResourceCache.loadBitmap("pt_3");
        images[3] = ResourceCache.loadBitmap("pt_4");
        images[4] = ResourceCache.loadBitmap("jiaoxue_2");
        images[5] = ResourceCache.loadBitmap("fm_2");
        endY = 1310;
    }

    public void update(int msec) {
        switch (phase) {
            case 0:
                // From 0, offsetX reaches 340 after 17 calls, and the 18th call switches to phase
                // 1.
                if (offsetX < 330) {
                    offsetX += 20;
                } else {
                    phase = 1;
                }
                break;

            case 1:
                showLine1 = true;
                ++phaseTimer;
                if (phaseTimer > 40) {
                    phase = 2;
                    phaseTimer = 0;
                }
                break;

            case 2:
                showLine2 = true;
                ++phaseTimer;
                if (phaseTimer > 50) {
                    phase = 3;
                    phaseTimer = 0;
                }
                break;

            case 3:
                if (offsetX > -350) {
                    offsetX -= 40;
                }

                if (slideX < 820) {
                    slideX += 40;
                }

                // offsetX falls from 340 to -380 in 18 calls and slideX climbs from 0 to 840 in
                // 21, so phase 4 begins on the 21st phase-3 call.
                if (offsetX <= -350 && slideX >= 820) {
                    showBackdrop = false;
                    showAnimation1 = true;
                    phase = 4;
                }
            // Phase 3 falls through into default, which only breaks.
            default:
                break;
            case 4:
                // showAnimation2 is set only by draw, once the first animation reaches its last
                // frame, so phase 4 idles until then.
                if (!showAnimation2) {
                    break;
                }

                // From 1310 in steps of 40, endY reaches -210 after 38 calls, and the 39th call
                // switches the view to screen 0.
                if (endY > -200) {
                    endY -= 40;
                } else {
                    this.view.setScreen(0);
                }
        }

    }

    public void draw(Canvas canvas, Paint paint) {
        // The whole 720 by 1280 frame is filled with color 0 first, because the moving images
        // leave uncovered areas behind them.
        CanvasDrawer.fillRect(canvas, 0, 0, 720, 1280, 0);
        if (showBackdrop) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], offsetX, 900, 3);
            if (showLine1) {
                // images[2] appears only while phase is 1; images[4] stays on screen for as long
                // as showLine1 is set.
                if (phase == 1) {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 260, 1000, 3);
                }

                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], 490, 1060, 3);
            }

            if (showLine2) {
                // slideX is still 0 in phase 2, so this image sits at x = 360 until phase 3 pushes
                // it right to 1200.
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], slideX + 360, 450, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 260, 1000, 3);
            }
        }

        if (showAnimation1) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 0, 0, 0);
            // Created on the first draw after update sets showAnimation1, so its loading happens
            // on the drawing path.
            if (chujiAnimation == null) {
                chujiAnimation = new SpriteAnimator(ResourceCache.loadSprite("chuji", (byte) 1));
            }

            chujiAnimation.draw(canvas, paint, 360, 640);
            // Swapping the flags here lets the showAnimation2 block below draw the second
            // animation in this same call.
            if (chujiAnimation.isLastFrame()) {
                showAnimation1 = false;
                showAnimation2 = true;
            }
        }

        if (showAnimation2) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 0, 0, 0);
            if (jisuAnimation == null) {
                jisuAnimation = new SpriteAnimator(ResourceCache.loadSprite("jisu", (byte) 1));
                // Action 2 is set only once, when the animator is created.
                jisuAnimation.setAction(2);
            }

            jisuAnimation.draw(canvas, paint, 360, endY);
        }

    }


    /**
     * Both sprite names must match the ones loaded in draw, so ResourceCache can free the same
     * entries.
     */
    public void releaseImages() {
        for (int i = 0; i < images.length; ++i) {
            images[i] = null;
        }

        chujiAnimation.release();
        jisuAnimation.release();
        ResourceCache.releaseSprite("chuji");
        ResourceCache.releaseSprite("jisu");
        chujiAnimation = null;
        jisuAnimation = null;
    }
}
