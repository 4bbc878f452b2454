/*
 * Runs the level-select map: a vertically scrollable route of twelve level nodes with path
 * segments, level numbers and star ratings. Taps become either the tutorial overlay or a
 * confirmation popup that leads to screen 10. LevelMapLoader builds all state on a worker thread
 * after startLoading, and update, draw and onTouch do nothing until that loader sets active.
 * mapScrollY shifts every node, path and node hit test by the same amount, so drawing and touch
 * testing stay aligned while dragging.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.achievement.ActivationPanel;
import app.achievement.TutorialPage;
import app.effects.ParticleSystem;
import app.game.CanvasDrawer;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.powerup.Buff;
import app.proto.DialogHelper;
import app.sprite.SpriteAnimator;
import app.game.state.GameState;

public class LevelMapScreen {
    public PlaneFightView game;

    /**
     * These are the sizes of the arrays the loader allocates. nodeCount must not exceed
     * nodePositions.length, and pathCount must stay below it, because path i is placed at node
     * i+1.
     */
    public int uiImageCount = 5;
    public int pathCount = 11;
    public int nodeCount = 12;

    public Bitmap[] uiImages;
    public Bitmap[] pathImages;
    SpriteAnimator[] levelNodes;
    SpriteAnimator currentNode;

    volatile boolean active;
    ParticleSystem particles;
    Buff ticker;

    int introX, introY;
    private int bgScrollY; // 背景滚动偏移
    /**
     * Zero-based index of the last node tapped; the popup text and the logged event show it plus
     * one.
     */
    public static int selectedLevel;

    private int bgBaseY; // 背景基准Y坐标
    private int mapScrollY; // 地图滚动偏移
    float time = 0.0F; // 时间累加器

    PromptDialog popup;
    TutorialPage overlay;
    ActivationPanel bossPanel;

    public static boolean levelPending; // 新关卡解锁动画标志

    // 地图关卡节点位置
    public int[][] nodePositions = new int[][] {
        {596, 1131}, {375, 995}, {182, 726}, {315, 463}, {567, 310}, {567, 38},
        {358, -104}, {151, -277}, {331, -552}, {624, -688}, {422, -910}, {232, -1179}
    };

    private int bgScrollStep = 3; // 背景滚动步长
    private int dragTotal; // 拖动累计距离
    private int scrollBase; // 滚动基准值
    private int dragStep = 7; // 拖动步长
    private int mapScrollStep = 15; // 地图滚动步长

    // 关卡节点与返回按钮的点击区域
    int hitWidth = 115, hitHeight = 123;
    int backX = 100, backY = 90;
    int backHitWidth = 115, backHitHeight = 123;

    int touchStartY = 0;
    int touchLastY = 0;

    public LevelMapScreen(PlaneFightView game) {
        this.game = game;
    }

    /**
     * active is cleared before the loader starts, so frames and touches are ignored until every
     * field has been rebuilt.
     */
    public void startLoading() {
        active = false;
        game.setLoading(true);
        new Thread(new LevelMapLoader(this)).start();
    }

    public void update(int frame) {
        if (active) {
            time += 0.1F;
            particles.updateAll();
            // A new particle batch is spawned each time the ticker started with 0.2F has gone
            // idle, and the ticker is then restarted.
            if (ticker.isIdle()) {
                particles.spawn();
                ticker.start(0.2F);
            }
            // Once the newest node's pending animation reaches its last frame, it switches to its
            // settled action. Parity here comes from maxLevel, not the index: maxLevel 3 (index 2,
            // even) ends on action 1, matching what the loader gives even indices.
            if (levelPending
                    && levelNodes[GameState.maxLevel - 1].isLastFrame()) {
                if (GameState.maxLevel % 2 == 0) {
                    levelNodes[GameState.maxLevel - 1].setAction(3);
                } else {
                    levelNodes[GameState.maxLevel - 1].setAction(1);
                }
                levelPending = false;
            }
            if (GameState.activation == 0) {
                bossPanel.update();
            }
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored while an activation panel exists; bossPanel stays null when activation
        // was nonzero at load time.
        if (bossPanel == null && keyCode == KeyEvent.KEYCODE_BACK) {
            game.setScreen(3);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        if (active) {
            // The background is drawn twice, 1280 apart vertically, so two copies stack as
            // bgScrollY moves.
            CanvasDrawer.drawAlignedBitmap(canvas, paint, uiImages[0],
                    scrollBase, bgBaseY + bgScrollY, 0);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, uiImages[0],
                    scrollBase, bgBaseY - 1280 + bgScrollY, 0);
            particles.draw(canvas, paint);

            for (int i = 0; i < pathImages.length; i++) {
                // pathImages[i] is anchored at node i+1. For these indices it is shifted left by
                // its own width, so its right edge meets the node.
                if (i == 2 || i == 3 || i == 7 || i == 8) {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, pathImages[i],
                            nodePositions[i + 1][0] - pathImages[i].getWidth(),
                            nodePositions[i + 1][1] + mapScrollY, 0);
                } else {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, pathImages[i],
                            nodePositions[i + 1][0], nodePositions[i + 1][1] + mapScrollY, 0);
                }
            }

            // currentNode marks the newest unlocked level and is drawn beneath the node sprites.
            currentNode.draw(canvas, paint,
                    nodePositions[GameState.maxLevel - 1][0],
                    nodePositions[GameState.maxLevel - 1][1] + mapScrollY);

            for (int i = 0; i < levelNodes.length; i++) {
                // Offsets are refreshed every frame with the current mapScrollY, since the
                // loader's setOffset used unscrolled positions.
                levelNodes[i].setOffset(nodePositions[i][0], nodePositions[i][1] + mapScrollY, 0);
                levelNodes[i].draw(canvas, paint, 0, 0);
            }

            // Numbers and stars appear only for unlocked levels, those with index below maxLevel.
            for (int i = 0; i < GameState.maxLevel; i++) {
                CanvasDrawer.drawNumber(canvas, paint, uiImages[1], i + 1,
                        nodePositions[i][0], nodePositions[i][1] - 10 + mapScrollY, 1);

                // There are three empty star slots at x-70, x-20 and x+30, and a filled star
                // covers slot j when j is below levelStars[i]. For example, 2 stars fills the
                // first two slots.
                for (int j = 0; j < 3; j++) {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, uiImages[2],
                            nodePositions[i][0] - 70 + j * 50,
                            nodePositions[i][1] + 70 + mapScrollY, 0);
                    if (j < GameState.levelStars[i]) {
                        CanvasDrawer.drawAlignedBitmap(canvas, paint, uiImages[3],
                                nodePositions[i][0] - 70 + j * 50,
                                nodePositions[i][1] + 70 + mapScrollY, 0);
                    }
                }
            }

            CanvasDrawer.drawAlignedBitmap(canvas, paint, uiImages[4], backX, backY, 3);

            // The layers are drawn in the reverse of the order onTouch consults them, so the
            // topmost visible layer receives touches first.
            if (overlay.isActive()) {
                overlay.draw(canvas, paint);
            }
            if (GameState.activation == 0) {
                bossPanel.draw(canvas, paint);
            }
            if (popup != null && popup.isVisible()) {
                popup.draw(canvas, paint);
            }
        }
    }

    public void onTouch(MotionEvent event) {
        if (active) {
            // Each event goes to only one layer: the popup first, then the activation panel, then
            // the tutorial overlay, and the map itself only when none of them claims it.
            if (popup != null && popup.isVisible()) {
                onPopupTouch(event);
                return;
            }
            if (GameState.activation == 0) {
                bossPanel.onTouch(event);
                return;
            }
            if (overlay.isActive()) {
                overlay.handleTouch(event);
                return;
            }

            // This converts screen pixels into the design coordinates that nodePositions and the
            // back button are given in.
            int touchX = (int) (event.getX() / MainActivity.scaleX);
            int touchY = (int) (event.getY() / MainActivity.scaleY);

            // touchStartY stays fixed for the rest of the drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = touchY;
                touchLastY = touchY;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit boxes are centred on each unlocked node and shifted by mapScrollY. With
                // hitWidth 115, the integer half-width is 57, so a tap counts up to 56 pixels away
                // horizontally.
                for (int i = 0; i < GameState.maxLevel; i++) {
                    if (Math.abs(touchX - nodePositions[i][0]) < hitWidth / 2 &&
                        Math.abs(touchY - (nodePositions[i][1] + mapScrollY)) < hitHeight / 2) {

                        selectedLevel = i;
                        // Tapping the newest level opens the tutorial overlay directly. Earlier
                        // levels ask for confirmation through the popup, tagged with state 3 so
                        // onPopupTouch knows to switch to screen 10.
                        if (selectedLevel == GameState.maxLevel - 1) {
                            overlay.start(selectedLevel, false);
                            DialogHelper.logEvent(MainActivity.instance, "选择关卡",
                                    "选择的关卡为" + (selectedLevel + 1));
                        } else {
                            popup.show("开始挑战第" + (selectedLevel + 1) + "关");
                            popup.setState(3, 0);
                            DialogHelper.logEvent(MainActivity.instance, "选择关卡",
                                    "选择的关卡为" + (selectedLevel + 1));
                        }
                        PlaneFightView.effectPlayer.play(3, false);
                    }
                }

                if (Math.abs(touchX - backX) < backHitWidth / 2 &&
                    Math.abs(touchY - backY) < backHitHeight / 2) {
                    game.setScreen(3);
                    PlaneFightView.effectPlayer.play(3, false);
                }
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchLastY = touchY;
                // Each MOVE more than 20 pixels from the drag start scrolls a fixed 15 pixels
                // rather than the finger distance, so scroll speed follows the event rate.
                if (Math.abs(touchLastY - touchStartY) > 20) {
                    if (touchLastY > touchStartY) {
                        // mapScrollY moves in steps of 15 from 0, so it tops out at 1290 (1275 is
                        // the last value below 1279) and comes back down exactly to 0. The
                        // background moves only 3 per step.
                        if (mapScrollY < 1279) {
                            mapScrollY += mapScrollStep;
                            bgScrollY += bgScrollStep;
                            dragTotal += dragStep;
                        }
                    } else {
                        if (mapScrollY > 0) {
                            mapScrollY -= mapScrollStep;
                            bgScrollY -= bgScrollStep;
                            dragTotal -= dragStep;
                        }
                    }
                }
            }
        }
    }

    /**
     * This must run only after loading has finished, because every array and object here is
     * dereferenced without a null check; bossPanel is the one optional member.
     */
    public void release() {
        for (int i = 0; i < uiImages.length; i++) {
            uiImages[i] = null;
        }
        uiImages = null;

        for (int i = 0; i < levelNodes.length; i++) {
            levelNodes[i].release();
            levelNodes[i] = null;
        }

        for (int i = 0; i < pathImages.length; i++) {
            pathImages[i] = null;
        }

        // Sound keys released here must match the keys the loader passed to loadSprite.
        ResourceCache.releaseSprite("xuanguan_8");
        currentNode.release();
        currentNode = null;
        pathImages = null;

        ResourceCache.releaseSprite("xuanguan_2");
        particles.releaseAll();
        ticker = null;

        popup.recycle();
        popup = null;
        overlay = null;

        if (bossPanel != null) {
            bossPanel.release();
            bossPanel = null;
        }
    }

    /**
     * DOWN and MOVE are only forwarded, and only the UP result is acted on. A result of 0 hides
     * the popup; 1 hides it and, when its state is 3 as set by a level tap, switches to screen 10;
     * any other result leaves it open.
     */
    public void onPopupTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int result = popup.onTouch(event);
            if (result == 0) {
                popup.hide();
            } else if (result == 1) {
                popup.hide();
                switch (popup.getState()) {
                    case 3:
                        popup.hide();
                        game.setScreen(10);
                        break;
                    default:
                        break;
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            popup.onTouch(event);
        }
    }
}
