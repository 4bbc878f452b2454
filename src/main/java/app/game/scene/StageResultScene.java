/*
 * Runs the screen shown after a stage is cleared. The constructor enters state 3, a tutorial page,
 * when the selected level is the highest unlocked one, and otherwise state 0, a victory animation.
 * After that animation's last frame and a 30-tick delay, first-run players go to an overlay stage
 * and everyone else enters state 1. Entering state 1 loads the result bitmaps and settles score,
 * stars and progress. In state 1, update slides the panel in, pops the earned stars and drives an
 * eight-slot reward strip that a button spins for 1000 of prop 0.
 */
package app.game.scene;

import app.achievement.TutorialPage;
import app.effects.ItemConfig;
import app.effects.PlaneConfig;
import app.game.CanvasDrawer;
import app.game.PromptDialog;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.proto.DialogHelper;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class StageResultScene
{
    /**
     * Index into ItemConfig.itemIcons for the icon on the result panel; it is not assigned
     * anywhere in this class.
     */
    public static int wonMedal;
    //画面状态
    public int state;
    int pad;
    //顶部弹窗
    int bannerY;
    int spacing;
    //主显示图片数量
    int bitmapCount;
    //动画显示速度
    int slideSpeed;
    //显示图片数组
    Bitmap[] resultBitmaps;
    //奖励星级 (1-3)
    int starCount;
    //显示偏移
    private float starScaleOffset;
    /**
     * Panel slide distance driven by update phase 0; most state-1 drawing is placed relative to
     * it, such as the totals at scrollY minus 675, 590 and 505.
     */
    private int scrollY;
    //下层道具图标
    Bitmap[] bottomIcons;
    Bitmap iconBitmap;
    SpriteAnimator resultSprite;
    //胜利动画
    SpriteAnimator winSprite;
    /**
     * In state 1, phase 0 slides the panel, phases 1 to 3 pop the first to third star, and phase 4
     * holds the earned stars still.
     */
    public int phase;
    int totalScore,killTotal;
    //标识动画是否结束
    private boolean finished;
    //动画结束延时
    private int finishTimer;

    public PromptDialog rewardPanel;
    TutorialPage tutorialPage = new TutorialPage();

    /**
     * True from startSpin until the strip stops on the chosen slot; while it is true the spin
     * button is ignored.
     */
    public boolean spinning = false;
    int selectedIndex;
    /**
     * Counts down each time slot 7 wraps; it sets the scroll speed, and only at 0 can the strip
     * stop.
     */
    int wrapsLeft;
    int slotWidth;
    /**
     * A slot whose right edge, x plus slotWidth, reaches this x or less is moved to the back of
     * the strip.
     */
    int wrapEdge;
    int[] slotX;
    /**
     * Home positions 160 apart; slotStart[1], which is 312, is where the chosen slot must stop.
     */
    int[] slotStart;
    int scrollStep;
    /**
     * Cumulative bounds for startSpin: a roll below 16 picks slot 0, 16 to 31 picks slot 1 and so
     * on, while the coin slots 5 to 7 get narrower bands of 10, 3 and 2.
     */
    int[] rollThresholds;
    int rollCap;
    /**
     * Paired with rewardNames by slot index: slots 0 to 3 grant one item and slots 4 to 7 grant
     * coins through prop 0.
     */
    private int[] rewardAmounts;
    private String[] rewardNames;
    public GameScreen screen;

    /**
     * Called on entry to state 1; besides loading it runs settleStage, so each call scores the
     * stage and saves progress again.
     */
    public void loadBitmaps() {
        // Nothing loads while the first-run flag is 0; that path leaves state 0 through onTouch
        // and never reaches state 1.
        if (GameState.getFirst() != 0) {
            resultBitmaps = new Bitmap[bitmapCount];
            resultBitmaps[0] = ResourceCache.loadBitmap("zhanji_2");
            resultBitmaps[1] = ResourceCache.loadBitmap("zhanji_1");
            resultBitmaps[2] = ResourceCache.loadBitmap("zhanji_3");
            resultBitmaps[3] = ResourceCache.loadBitmap("zhanji_4");
            resultBitmaps[4] = ResourceCache.loadBitmap("zhanji_6");
            resultBitmaps[5] = ResourceCache.loadBitmap("zhanji_5");
            resultBitmaps[6] = ResourceCache.loadBitmap("zhanji_7");
            resultBitmaps[7] = ResourceCache.loadBitmap("fanhui");
            resultBitmaps[8] = ResourceCache.loadBitmap("zhanji_33");
            resultBitmaps[9] = ResourceCache.loadBitmap("zhanji_34");
            this.bottomIcons = new Bitmap[8];
            this.bottomIcons[0] = ResourceCache.loadBitmap("zhanji_9");
            this.bottomIcons[1] = ResourceCache.loadBitmap("zhanji_13");
            this.bottomIcons[2] = ResourceCache.loadBitmap("zhanji_12");
            this.bottomIcons[3] = ResourceCache.loadBitmap("zhanji_10");
            this.bottomIcons[4] = ResourceCache.loadBitmap("zhanji_11");
            this.bottomIcons[5] = ResourceCache.loadBitmap("zhanji_11");
            this.bottomIcons[6] = ResourceCache.loadBitmap("zhanji_11");
            this.bottomIcons[7] = ResourceCache.loadBitmap("zhanji_11");
            //资源文件加载
            resultSprite = new SpriteAnimator(ResourceCache.loadSprite("zhanji", (byte) 1));
            resultSprite.setOffset(355, 946, 0);
            // wonMedal must be a valid index into ItemConfig.itemIcons when this runs.
            iconBitmap = ResourceCache.loadBitmap(ItemConfig.itemIcons[wonMedal]);
            //恭喜获得道具显示
            rewardPanel = new PromptDialog();
            //顶部弹窗
            bannerY = -resultBitmaps[2].getHeight() / 2;
            slideSpeed = 50;
            spacing = 20;
            pad = 20;
            //运行积分公式
            settleStage();
        }
    }

    public StageResultScene(GameScreen screen) {
        this.bitmapCount = 10;
        this.starCount = 0;
        this.btnCenterX = 360;
        this.btnCenterY = 1052;
        this.btnWidth = 218;
        this.btnHeight = 68;
        this.backX = 100;
        this.backY = 90;
        this.backWidth = 115;
        this.backHeight = 123;
        this.spinning = false;
        this.selectedIndex = 7;
        this.wrapsLeft = 2;
        this.scrollStep = 50;
        this.slotWidth = 160;
        this.wrapEdge = 152;
        // slotX is the live strip and slotStart its reset copy; the two start out equal.
        this.slotX = new int[]{152, 312, 472, 632, 792, 952, 1112, 1272};
        this.slotStart = new int[]{152, 312, 472, 632, 792, 952, 1112, 1272};
        this.rollThresholds = new int[]{16, 32, 48, 64, 80, 90, 93, 95};
        this.rollCap = 95;
        this.rewardAmounts = new int[]{1, 1, 1, 1, 1000, 3000, 5000, 7000};
        this.rewardNames = new String[]{"光波护盾x1", "超级导弹x1", "暴走战神x1", "生命蓄力x1", "金币x1000", "金币x3000", "金币x5000", "金币x7000"};
        this.screen = screen;
        // maxLevel is read here before settleStage can raise it.
        if (LevelMapScreen.selectedLevel == GameState.maxLevel - 1) {
            setState(3);
        } else {
            setState(0);
        }
        // Music track 1 loops from construction until a path out of this screen restarts track 0.
        PlaneFightView.musicPlayer.play(1, true);
    }

    /**
     * setState records the state and also runs its entry work, so calling it again repeats that
     * work; for state 1 that means loading and settling a second time.
     */
    public void setState(int newState) {
        this.state = newState;
        switch (this.state) {
            case 0:
                this.winSprite = new SpriteAnimator(ResourceCache.loadSprite("shengli", (byte) 1));
                this.winSprite.setOffset(360, 540, 0);
                PlaneFightView.effectPlayer.play(9, false);
                break;
            case 1:
                // The dialog names the cleared level as selectedLevel plus one.
                DialogHelper.show(MainActivity.instance, "通过当前关卡", "当前关卡为" + (LevelMapScreen.selectedLevel + 1));
                this.loadBitmaps();
                break;
            case 3:
                this.tutorialPage.start(LevelMapScreen.selectedLevel, true);
        }

    }

    public void onKey(int keyCode, KeyEvent event) {
        switch (this.state) {
            case 1:
                // Only state 1 reacts to keys: back restarts music track 0 and switches to screen
                // 9.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PlaneFightView.musicPlayer.play(0, true);
                    MainActivity.gameView.setScreen(9);
                }

                return;
            default:
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // The tutorial page, when active, is drawn before and so under the state's own drawing.
        if (this.tutorialPage.isActive()) {
            this.tutorialPage.draw(canvas, paint);
        }

        switch (this.state) {
            case 0:
                if (!this.finished) {
                    this.winSprite.draw(canvas, paint, 0, 0);
                }
                break;
            case 1:
                CanvasDrawer.fillRectAlpha(canvas, 160, 0, 0, 720, 1280, 0);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[0], 360, 640, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[1], 360, 34, 3);
                this.drawRewardIcons(canvas, paint);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[2], 360, this.bannerY + this.scrollY, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[3], 360, this.scrollY - 37, 3);
                CanvasDrawer.drawNumber(canvas, paint, this.resultBitmaps[6], this.totalScore, 380, this.scrollY - 675, 1);
                // The power line shows powerCount times 5, while the score formula counts each one
                // at 10.
                CanvasDrawer.drawNumber(canvas, paint, this.resultBitmaps[6], this.screen.powerCount * 5, 380, this.scrollY - 590, 1);
                CanvasDrawer.drawNumber(canvas, paint, this.resultBitmaps[6], this.killTotal, 380, this.scrollY - 505, 1);

                for (int i = 0; i < 3; ++i) {
                    // Three empty star slots at x 213, 359 and 505, the same spots where phases 1
                    // to 3 pop the earned stars.
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[4], i * 146 + 150 + 63, this.scrollY - 850 + 59, 3);
                }

                if (this.phase == 1) {
                    // The scale runs from 3 down toward 1 as update lowers starScaleOffset.
                    CanvasDrawer.drawScaledBitmap(canvas, paint, this.resultBitmaps[5], 3.0F + this.starScaleOffset, 213, 299, 3);
                } else if (this.phase == 2) {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[5], 213, 299, 3);
                    CanvasDrawer.drawScaledBitmap(canvas, paint, this.resultBitmaps[5], 3.0F + this.starScaleOffset, 359, 299, 3);
                } else if (this.phase == 3) {
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[5], 213, 299, 3);
                    CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[5], 359, 299, 3);
                    CanvasDrawer.drawScaledBitmap(canvas, paint, this.resultBitmaps[5], 3.0F + this.starScaleOffset, 505, 299, 3);
                } else if (this.phase == 4) {
                    // Phase 4 draws only the earned stars, starCount of them, at normal size.
                    for (int i = 0; i < this.starCount; ++i) {
                        CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[5], i * 146 + 150 + 63, 299, 3);
                    }
                }

                // The result sprite appears only once the panel has slid to 1090 or further.
                if (this.scrollY >= 1090) {
                    this.resultSprite.draw(canvas, paint, 0, 0);
                }

                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.iconBitmap, 400, this.scrollY - 390, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[7], this.backX, this.backY, 3);
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.resultBitmaps[9], 360, this.scrollY - 240, 3);
                if (this.rewardPanel != null && this.rewardPanel.isVisible()) {
                    this.rewardPanel.draw(canvas, paint);
                }
                break;
            default:
        }

    }

    public void onTouch(MotionEvent event) {
        // Input goes to the first of these that applies: a visible reward panel, an active
        // tutorial page, then the current state.
        if (this.rewardPanel != null && this.rewardPanel.isVisible()) {
            this.handleRewardTouch(event);
        } else if (this.tutorialPage.isActive()) {
            this.tutorialPage.handleTouch(event);
        } else {
            int x = (int) (event.getX() / MainActivity.scaleX);
            int y = (int) (event.getY() / MainActivity.scaleY);
            switch (this.state) {
                case 0:
                    // First-run completion: on release after the victory animation it changes
                    // plane and worker records, hides the overlay, sets the first-run flag to 1
                    // and saves, so later clears take the state-1 path.
                    if (this.finished && GameState.getFirst() == 0 && event.getAction() == MotionEvent.ACTION_UP) {
                        GameState.planes[0].setShielded(true);
                        GameState.planes[0].setFrozen(true);
                        GameState.planes[2].setGrade(1);
                        GameState.planes[2].setFrozen(false);
                        GameState.planes[2].setShielded(false);
                        GameState.workers[0].setLevel(1);
                        this.screen.listener.overlay.setActive(false);
                        GameState.setFirst(1);
                        GameState.saveFirst();
                        GameState.savePlanes();
                        GameState.advanceTask(0);
                        PlaneFightView.musicPlayer.play(0, true);
                        this.screen.listener.setScreen(9);
                    }
                    break;
                case 1:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The spin button box spans x 252 to 468 and y 1019 to 1085. A spin starts
                        // only with at least 1000 of prop 0 and no spin running, and the 1000 is
                        // taken after startSpin.
                        if (Math.abs(x - this.btnCenterX) < this.btnWidth / 2 && Math.abs(y - this.btnCenterY) < this.btnHeight / 2) {
                            if (GameState.props[0].count >= 1000) {
                                if (!this.spinning) {
                                    this.startSpin();
                                    GameState.updateProp(0, -1000);
                                }
                            }
                        } else {
                            // The back button test shifts x by its centre of 100 and uses half
                            // sizes 57 and 61 after integer division, with the y centre written as
                            // 90.
                            x -= 100;
                            if (Math.abs(x) < this.backWidth / 2 && Math.abs(y - 90) < this.backHeight / 2) {
                                PlaneFightView.musicPlayer.play(0, true);
                                MainActivity.gameView.setScreen(9);
                            }
                        }
                    }

                    break;
                case 3:
                    if (this.tutorialPage.isActive()) {
                        this.tutorialPage.handleTouch(event);
                    }
            }

        }
    }

    public void settleStage() {
        // Worked example: kinds A to D of 10, 2, 1 and 0 with powerCount 3 give 10 + 100 + 100 + 0
        // + 30 = 240.
        totalScore = screen.kindA + screen.kindB * 50 + screen.kindC * 100 + screen.kindD * 200 + screen.powerCount * 10;
        // Adds a percentage from PlaneConfig.bonusTable, chosen by the available plane's weapon
        // type and the grade of planes[weaponType - 1], both counted from 1. With 20 the total
        // becomes 240 + 240 * 20 / 100 = 288, and the division truncates. findAvailablePlane must
        // return a plane here.
        totalScore = totalScore + totalScore * PlaneConfig.bonusTable[GameState.findAvailablePlane().weaponType - 1][GameState.planes[GameState.findAvailablePlane().weaponType - 1].getGrade() - 1] / 100;
        // killTotal is the plain, unweighted kill count, and it is added to the saved kill total.
        killTotal = screen.kindA;
        killTotal = killTotal + screen.kindB;
        killTotal = killTotal + screen.kindC;
        killTotal = killTotal + screen.kindD;
        int hits = screen.player.plane.hitCount;
        // Even level numbers (selectedLevel plus one) allow one more hit per star: 2 hits earn 3
        // stars on level 2 but only 2 stars on level 1.
        if ((LevelMapScreen.selectedLevel + 1) % 2 == 0) {
            if (hits <= 2) {
                starCount = 3;
            } else if (hits <= 4) {
                starCount = 2;
            } else {
                starCount = 1;
            }
        } else if (hits <= 1) {
            starCount = 3;
        } else if (hits <= 3) {
            starCount = 2;
        } else {
            starCount = 1;
        }

        // Progress moves only when the cleared level is the highest unlocked. Below 12, maxLevel
        // rises by one: new values above 6 advance tasks 2 and 30, and values 3 to 6 advance task
        // 29, so 6 becomes 7 with tasks 2 and 30. At 12 it stays put, and tasks 3 and 31 advance
        // instead.
        if (LevelMapScreen.selectedLevel + 1 == GameState.maxLevel) {
            if (GameState.maxLevel < 12) {
                ++GameState.maxLevel;
                if (GameState.maxLevel > 6) {
                    GameState.advanceTask(2);
                    GameState.advanceTask(30);
                } else if (GameState.maxLevel > 2) {
                    GameState.advanceTask(29);
                }
            } else {
                GameState.advanceTask(3);
                GameState.advanceTask(31);
            }
        }

        // The level's stars are raised to starCount, then the kill total and the levels are saved.
        GameState.raiseLevelStar(LevelMapScreen.selectedLevel, starCount);
        GameState.addKill(killTotal);
        GameState.saveKillNum();
        GameState.saveLevels();
    }

    public void drawRewardIcons(Canvas canvas, Paint paint) {
        // canvas.restore after the loop is paired with this pushClip, so strip icons outside the
        // region are cut off.
        CanvasDrawer.pushClip(canvas, 151, 840, 560, 1040);

        for (int i = 0; i < this.rewardNames.length; ++i) {
            // Icons and amounts use the live slotX, so the strip moves as updateRewardIcons shifts
            // it.
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.bottomIcons[i], this.slotX[i] + 4, this.scrollY - 185, 0);
            CanvasDrawer.drawNumber(canvas, paint, this.resultBitmaps[8], this.rewardAmounts[i], this.slotX[i] + 4, this.scrollY - 185, 0);
        }

        canvas.restore();
    }


    public void handleRewardTouch(MotionEvent event) {
        // DOWN and MOVE are only forwarded to the panel; outcomes are acted on only at UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.rewardPanel.onTouch(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int result = this.rewardPanel.onTouch(event);
            // Result 0 leaves for screen 9 without granting anything.
            if (result == 0) {
                PlaneFightView.musicPlayer.play(0, true);
                this.rewardPanel.hide();
                this.screen.listener.setScreen(9);
            } else if (result == 1) {
                PlaneFightView.musicPlayer.play(0, true);
                this.rewardPanel.hide();
                // Only a panel in state 3, as set when the spin stops, grants the reward: slot 0
                // adds to prop 2, slot 1 to prop 1, slot 2 to prop 3, slot 3 to prop 4, and slots
                // 4 to 7 add their coin amount to prop 0.
                switch (this.rewardPanel.getState()) {
                    case 3:
                        this.rewardPanel.hide();
                        switch (this.selectedIndex) {
                            case 0:
                                GameState.updateProp(2, this.rewardAmounts[this.selectedIndex]);
                                break;
                            case 1:
                                GameState.updateProp(1, this.rewardAmounts[this.selectedIndex]);
                                break;
                            case 2:
                                GameState.updateProp(3, this.rewardAmounts[this.selectedIndex]);
                                break;
                            case 3:
                                GameState.updateProp(4, this.rewardAmounts[this.selectedIndex]);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                GameState.updateProp(0, this.rewardAmounts[this.selectedIndex]);
                                break;
                        }

                        this.screen.listener.setScreen(9);
                        break;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.rewardPanel.onTouch(event);
        }

    }

    public void update() {
        switch (this.state) {
            case 0:
                // finishTimer must exceed 30, so the switch comes on the 31st tick after the last
                // frame is seen.
                if (this.winSprite.isLastFrame()) {
                    this.finished = true;
                }

                if (this.finished) {
                    ++this.finishTimer;
                    if (this.finishTimer > 30) {
                        this.finishTimer = 0;
                        if (GameState.getFirst() == 0) {
                            // First-run players stay in state 0 and go to an overlay stage
                            // instead; onTouch then finishes that path.
                            this.screen.listener.overlay.setStage(9);
                        } else {
                            this.setState(1);
                        }
                    }
                }
                break;
            case 1:
                switch (this.phase) {
                    case 0:
                        // The slide speed rises by 2 per tick from 50. The panel stops at the
                        // first bitmap's height minus 190, and the star pop then begins.
                        if (this.scrollY < this.resultBitmaps[0].getHeight() - 190) {
                            this.scrollY += this.slideSpeed;
                            this.slideSpeed += 2;
                        } else {
                            this.scrollY = this.resultBitmaps[0].getHeight() - 190;
                            this.slideSpeed = 0;
                            this.phase = 1;
                        }
                        break;
                    case 1:
                        // Each star's scale shrinks from 3 to about 1 in steps of 0.2, taking
                        // about ten ticks. The next star starts only if starCount reaches it;
                        // otherwise phase 4 draws all earned stars still.
                        if (this.starScaleOffset > -2.0F) {
                            this.starScaleOffset = (float) ((double) this.starScaleOffset - 0.2D);
                        } else if (this.starCount >= 2) {
                            this.phase = 2;
                            this.starScaleOffset = 0.0F;
                        } else {
                            this.phase = 4;
                        }
                        break;
                    case 2:
                        if (this.starScaleOffset > -2.0F) {
                            this.starScaleOffset = (float) ((double) this.starScaleOffset - 0.2D);
                        } else if (this.starCount >= 3) {
                            this.phase = 3;
                            this.starScaleOffset = 0.0F;
                        } else {
                            this.phase = 4;
                        }
                        break;
                    case 3:
                        if (this.starScaleOffset > -2.0F) {
                            this.starScaleOffset = (float) ((double) this.starScaleOffset - 0.2D);
                        } else {
                            this.phase = 4;
                            this.starScaleOffset = 0.0F;
                        }
                        break;
                }

                // The reward strip advances on every state-1 tick, whatever the panel phase.
                this.updateRewardIcons();
        }

    }

    public void release() {
        // tutorialPage becomes null here, so draw and onTouch must not run after release.
        this.starCount = 0;

        // Expects loadBitmaps to have run, because resultBitmaps, resultSprite and rewardPanel are
        // used without null checks.
        for (int i = 0; i < this.resultBitmaps.length; ++i) {
            this.resultBitmaps[i] = null;
        }

        this.resultSprite.release();
        // The cache entries zhanji and shengli are released by name even when winSprite was never
        // made.
        ResourceCache.releaseSprite("zhanji");
        // The victory animation exists only where state 0 ran.
        if (this.winSprite != null) this.winSprite.release();
        ResourceCache.releaseSprite("shengli");
        this.resultBitmaps = null;
        this.resultSprite = null;
        this.winSprite = null;
        this.iconBitmap = null;
        this.rewardPanel.recycle();
        this.rewardPanel = null;
        this.tutorialPage = null;
    }

    public void updateRewardIcons() {
        if (this.spinning) {
            for (int i = 0; i < this.slotX.length; ++i) {
                // A slot at or past wrapEdge is placed after slot 7, at slotX[7] plus 160 times (i
                // + 1), so slot 7 itself lands 1280 past its own position, the full strip length.
                // Worked example: slot 0 at -8 with slot 7 at 1112 moves to 1272.
                if (this.slotX[i] + this.slotWidth <= this.wrapEdge) {
                    this.slotX[i] = this.slotX[7] + this.slotWidth * (i + 1);
                    if (i == 7) {
                        --this.wrapsLeft;
                    }
                }

                this.slotX[i] -= this.scrollStep;
            }

            // Steps are 50 until slot 7's first wrap, 30 after it, and 10 after the second.
            if (this.wrapsLeft == 2) {
                this.scrollStep = 50;
            } else if (this.wrapsLeft == 1) {
                this.scrollStep = 30;
            }

            if (this.wrapsLeft == 0) {
                this.scrollStep = 10;
                // Every slot x stays 2 more than a multiple of 10, since the starts end in 2 and
                // all steps and wraps are multiples of 10, so at step 10 the chosen slot lands
                // exactly on 312.
                if (this.slotX[this.selectedIndex] == this.slotStart[1]) {
                    this.scrollStep = 0;
                    this.spinning = false;
                    // Stopping shows the reward name and puts the panel in state 3, which
                    // handleRewardTouch needs before it grants anything.
                    this.rewardPanel.show("恭喜获得:" + this.rewardNames[this.selectedIndex]);
                    this.rewardPanel.setState(3, 0);
                }
            }

        }
    }

    public void startSpin() {
        this.spinning = true;
        // The first threshold above the roll wins, so a roll of 85 picks slot 5. If no threshold
        // is above the roll, the previous selectedIndex stays.
        int roll = RandomUtils.randomInt(this.rollCap);

        for (int i = 0; i < this.rollThresholds.length; ++i) {
            if (roll < this.rollThresholds[i]) {
                this.selectedIndex = i;
                break;
            }
        }

        // The strip returns to its home positions, and full speed and the wrap count are restored
        // for the new spin.
        for (int i = 0; i < this.slotX.length; ++i) {
            this.slotX[i] = this.slotStart[i];
        }

        this.scrollStep = 50;
        this.wrapsLeft = 2;
    }

    int btnCenterX;
    int btnCenterY;
    int btnWidth;
    int btnHeight;
    int backX;
    int backY;
    int backWidth;
    int backHeight;
}
