/*
 * Drives one battle stage on top of the fields inherited from BattleScene. The game loop calls
 * update, draw, onTouch and onKey, and each of these dispatches on screenState. start enters state
 * 1, which launches LoadTask on a separate thread; update then polls the volatile loaded flag,
 * moves to state 8 for the ready effect, and enters play (2) when that effect finishes. During
 * play, updateState2 advances waves, summons a boss or counts down to the result screen (7), and
 * opens the revive menu (4) on death. The effects list is shared: summonBoss adds a warning sprite
 * to it, and drawState2 removes each finished animation.
 */
package app.game.scene;

import app.achievement.TycoonGiftPanel;
import app.effects.BossEnemy;
import app.effects.EnemyPlane;
import app.effects.ItemConfig;
import app.effects.ShapeTable;
import app.game.CanvasDrawer;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * State machine keyed by the inherited screenState. 1 loads, 2 is play, 10 is the countdown, and 3
 * to 9 show a menu, panel or effect over play. setScreen pairs each state's create and dispose.
 */
public class GameScreen extends BattleScene {

    /**
     * Created on entering state 8 and released on leaving it; updateState8 moves to play once it
     * reports finished.
     */
    ReadyEffect readyEffect;
    /**
     * Loaded on entering state 10; updateState10 enters play at its last frame, and leaving 10
     * releases it and sets it to null.
     */
    SpriteAnimator countdown;
    /**
     * Written last by the loader thread and polled by update in state 1; being volatile, the game
     * thread sees the write.
     */
    public volatile boolean loaded;

    /**
     * updateState2 passes the stage6, stage7 and stage8 pairs to listener.overlay.setPosition when
     * the guide advances to that stage.
     */
    int stage6X = 360;
    int stage6Y = 500;
    int stage2X = 126;
    int stage2Y = 134;
    int stage8X = 80;
    int stage8Y = 1200;
    int stage9X = 120;
    int stage9Y = 120;
    int stage7X = 660;
    int stage7Y = 1200;
    int stage10X = 120;
    int stage10Y = 120;
    /**
     * Counts play ticks while a tutorial step waits, resetting to 0 when the step fires: stage 6
     * waits 41 ticks and stages 7 and 8 wait 21.
     */
    int delayTicks = 0;
    /**
     * On ACTION_DOWN the finger position is stored here, and the plane position in planeStart; a
     * move places the plane at planeStart + (finger - touchStart). Example: plane at (360, 1000),
     * down at (300, 900), move to (320, 850) gives drag (380, 950).
     */
    int touchStartX;
    int touchStartY;
    int dragX;
    int dragY;
    int planeStartX;
    int planeStartY;

    /**
     * Each overlay object is built by setScreen on entering its state and released on leaving it.
     */
    public StageResultScene stageResult;
    PauseMenu reviveMenu;
    PauseMenu2 pauseMenu;
    TycoonGiftPanel shop;
    ItemBar itemBar;
    /**
     * Obtained on the first play touch, then recycled and set back to null on ACTION_UP.
     */
    private VelocityTracker velocityTracker = null;
    private float velocityX = 0.0f;
    private float velocityY = 0.0f;

    private void exitState6() {}

    private void createPauseMenu() {
        pauseMenu = new PauseMenu2(this);
    }

    private void animatePauseMenu() {
        if (pauseMenu != null) {
            pauseMenu.animate();
        }
    }

    private void releasePauseMenu() {
        if (pauseMenu != null) {
            pauseMenu.release();
        }
    }

    private void createShop() {
        shop = new TycoonGiftPanel(this);
        shop.loadImages();
    }

    private void handleShopState() {
        if (shop != null) {
            shop.handleGameState();
        }
    }

    private void disposeShop() {
        if (shop != null) {
            shop.release();
            shop = null;
        }
    }

    final void createItemBar() {
        itemBar = new ItemBar(this);
        itemBar.loadBitmaps();
    }

    private void refreshItemBar() {
        itemBar.update();
    }

    private void releaseItemBar() {
        if (itemBar != null) {
            itemBar.release();
        }
    }

    // 1 = right, 2 = left, 3 = down, 4 = up (within 30 degrees of an axis), 0 otherwise
    private int directionOf(float dx, float dy) {
        // sqrt(3)/3 is tan 30 degrees. Example: dx 100, dy 50 gives a ratio of 0.5, so the result
        // is 1. With dx 0 and dy 80, dy/dx is Infinity and fails both x tests, while dx/dy is 0,
        // so the result is 3. With both 0, every ratio is NaN and the result is 0.
        return dx >= 0.0f && Math.abs(dy / dx) <= Math.sqrt(3.0d) / 3.0d ? 1 :
               dx < 0.0f && Math.abs(dy / dx) <= Math.sqrt(3.0d) / 3.0d ? 2 :
               dy > 0.0f && Math.abs(dx / dy) <= Math.sqrt(3.0d) / 3.0d ? 3 :
               dy < 0.0f && Math.abs(dx / dy) <= Math.sqrt(3.0d) / 3.0d ? 4 : 0;
    }

    private void onKeyState8(int keyCode, KeyEvent event) {}

    private void drawState8(Canvas canvas, Paint paint) {
        CanvasDrawer.fillRectAlpha(canvas, 120, 0, 0, 720, 1280, 0);
        // draw renders the play scene first in state 8, so the dimming fill and ready effect cover
        // it.
        readyEffect.draw(canvas, paint, 360, 652);
    }

    private void touchState8(MotionEvent event) {}

    private void drawState10(Canvas canvas, Paint paint) {
        CanvasDrawer.fillRectAlpha(canvas, 120, 0, 0, 720, 1280, 0);
        countdown.draw(canvas, paint, 360, 652);
    }

    private void onKeyState1(int keyCode, KeyEvent event) {}

    private void drawState1(Canvas canvas, Paint paint) {}

    private void touchState1(MotionEvent event) {}

    private void onKeyState7(int keyCode, KeyEvent event) {
        stageResult.onKey(keyCode, event);
    }

    private void drawState7(Canvas canvas, Paint paint) {
        stageResult.draw(canvas, paint);
    }

    private void touchState7(MotionEvent event) {
        if (stageResult != null) {
            stageResult.onTouch(event);
        }
    }

    private void onKeyState2(int keyCode, KeyEvent event) {
        // The back key opens state 3 only after the first play and while player input is not
        // locked.
        if (GameState.getFirst() != 0 && !player.plane.speedBoosted && keyCode == KeyEvent.KEYCODE_BACK) {
            setScreen(3);
        }
    }

    /**
     * Play scene, also drawn under every overlay state. Collision checks run here in draw, between
     * the bullet manager and the enemies.
     */
    private void drawState2(Canvas canvas, Paint paint) {
        backdrop.draw(canvas, paint);
        PlaneFightView.bulletManager.draw(canvas, paint);
        player.draw(canvas, paint, mainEnemies, bosses);

        // Each list is walked from its last index to 0, so element 0 is painted last and ends up
        // on top.
        int i = mainEnemies.size();
        while (true) {
            i--;
            if (i >= 0) {
                ((EnemyPlane) mainEnemies.elementAt(i)).draw(canvas, paint, player.plane);
            } else {
                int j = enemyList.size();
                while (true) {
                    j--;
                    if (j >= 0) {
                        ((EnemyPlane) enemyList.elementAt(j)).draw(canvas, paint, player.plane);
                    } else {
                        int k = bosses.size();
                        while (true) {
                            k--;
                            if (k >= 0) {
                                ((BossEnemy) bosses.elementAt(k)).draw(canvas, paint, player.plane);
                            } else {
                                // This second player.draw overload runs after all enemies and
                                // bosses, so its output sits above them.
                                player.draw(canvas, paint);

                                int l = 0;
                                while (l < items.size()) {
                                    ((Drop) items.elementAt(l)).draw(canvas, paint, player.plane);
                                    l++;
                                }

                                // Walking the effects from the end lets removeElementAt(m) drop a
                                // finished animation without shifting any entry still to be
                                // visited; a finished animation releases its cached sprite and is
                                // not drawn.
                                int m = effects.size();
                                while (true) {
                                    m--;
                                    if (m >= 0) {
                                        SpriteAnimator anim = (SpriteAnimator) effects.elementAt(m);
                                        if (anim.isLastFrame()) {
                                            effects.removeElementAt(m);
                                            ResourceCache.releaseSprite(anim.name);
                                            anim.release();
                                        } else if (anim != null) {
                                            anim.draw(canvas, paint, 0, 0);
                                        }
                                    } else {
                                        // The item bar is drawn last so it stays above everything
                                        // in play and under any overlay drawn after this method.
                                        drawItemBar(canvas, paint);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void touchState2(MotionEvent event) {
        // Raw touch pixels are divided by the screen scale so that they share the 720x1280 space
        // used by the clamps below.
        int x = (int) (event.getX() / MainActivity.scaleX);
        int y = (int) (event.getY() / MainActivity.scaleY);
        if (!player.plane.speedBoosted) {
            // On down the finger and plane positions are recorded, so the plane moves by the
            // finger's offset rather than jumping under it.
            // A finger put down before play (another state) brings its first event here without
            // a down, so the tracker is taken on any first event.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && !player.isDragging()) {
                velocityTracker.addMovement(event);
                touchStartX = x;
                touchStartY = y;
                planeStartX = player.plane.getX();
                planeStartY = player.plane.getY();
                player.setDragging(true);
            }
            // Lifting the finger ends the drag, clears the tracker and resets the plane action to
            // 0 before the velocity is read below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                player.setDragging(false);
                velocityTracker.clear();
                player.setPlaneAction(0);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                event.getX();
                event.getY();
                velocityTracker.addMovement(event);
                int offsetX = touchStartX - x;
                int offsetY = touchStartY - y;
                if (player.isDragging()) {
                    dragX = planeStartX - offsetX;
                    dragY = planeStartY - offsetY;
                    // keep the plane inside the 720x1280 screen
                    if (dragX - player.plane.hitBox.width / 2 <= 0) {
                        // Example: with a hit box 80 wide and dragX 35, 35 - 40 <= 0, so the plane
                        // is placed at 30 whatever its width.
                        dragX = 30;
                    }
                    if (dragX + player.plane.hitBox.width / 2 >= 720) {
                        dragX = 690;
                    }
                    if (dragY - player.plane.hitBox.height / 2 <= 0) {
                        dragY = 30;
                    }
                    if (dragY + player.plane.hitBox.height / 2 >= 1280) {
                        dragY = 1250;
                    }
                    player.moveTo(dragX, dragY);
                }
            }
            // Velocity is in raw touch pixels per second. Only when it is above 30 horizontally
            // does direction 1 (right) set action 2 and direction 2 (left) set action 1; a steep
            // diagonal yielding 3, 4 or 0 leaves the action as it was. Example: vx 200, vy 50
            // gives direction 1 and action 2.
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
            velocityY = velocityTracker.getYVelocity();
            if (Math.abs(velocityX) > 30.0f) {
                int direction = directionOf(velocityX, velocityY);
                if (direction == 1) {
                    player.setPlaneAction(2);
                } else if (direction == 2) {
                    player.setPlaneAction(1);
                }
            } else {
                player.setPlaneAction(0);
            }
            // The tracker goes back to the pool once its gesture has ended and been read.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            // The item bar also receives play touches, but only after the first play.
            if (GameState.getFirst() != 0) {
                touchItemBar(event);
            }
        }
    }

    private void onKeyState4(int keyCode, KeyEvent event) {
        // Any key, not only back, is passed to the revive menu as onResume.
        reviveMenu.onResume();
    }

    private void drawState4(Canvas canvas, Paint paint) {
        reviveMenu.draw(canvas, paint);
    }

    private void touchState4(MotionEvent event) {
        reviveMenu.onTouch(event);
    }

    private void onKeyState6(int keyCode, KeyEvent event) {}

    private void drawState6(Canvas canvas, Paint paint) {}

    private void touchState6(MotionEvent event) {}

    private void onKeyState3(int keyCode, KeyEvent event) {
        if (pauseMenu != null) {
            pauseMenu.onKey(keyCode, event);
        }
    }

    private void drawState3(Canvas canvas, Paint paint) {
        if (pauseMenu != null) {
            pauseMenu.draw(canvas, paint);
        }
    }

    private void touchState3(MotionEvent event) {
        if (pauseMenu != null) {
            pauseMenu.onTouch(event);
        }
    }

    private void updateState8(int dt) {
        // setScreen(2) releases the ready effect as it leaves state 8.
        if (readyEffect.isFinished()) {
            setScreen(2);
        }
    }

    private void onKeyState5(int keyCode, KeyEvent event) {}

    private void drawState5(Canvas canvas, Paint paint) {
        if (shop != null) {
            shop.drawPanel(canvas, paint);
        }
    }

    private void touchState5(MotionEvent event) {
        if (shop != null) {
            shop.onTouch(event);
        }
    }

    private void touchItemBar(MotionEvent event) {
        itemBar.onTouch(event);
    }

    private void updateState10(int dt) {
        if (countdown.isLastFrame()) {
            setScreen(2);
        }
    }

    private void updateState2(int dt) {
        // first play: advance the tutorial guide once certain waves are fully spawned
        if (GameState.getFirst() == 0 && listener.overlay != null) {
            // Each tutorial branch fires only while the guide is at the previous stage, so the
            // guide advances 5, 6, 7, 8 in order. Entering state 9 stops updateState2 from
            // running, which pauses waves, enemies and the player until state 9 is left.
            if (waveIndex == 0 && waveStep >= ShapeTable.getWaves(LevelMapScreen.selectedLevel)[waveIndex].length) {
                if (listener.overlay.getStage() == 5) {
                    delayTicks++;
                    if (delayTicks > 40) {
                        delayTicks = 0;
                        listener.overlay.setStage(6);
                        listener.overlay.setPosition(stage6X, stage6Y);
                        listener.overlay.setShowing(true);
                        setScreen(9);
                    }
                }
            } else if (waveIndex == 7 && waveStep >= ShapeTable.getWaves(LevelMapScreen.selectedLevel)[waveIndex].length) {
                if (listener.overlay.getStage() == 6) {
                    delayTicks++;
                    if (delayTicks > 20) {
                        delayTicks = 0;
                        listener.overlay.setStage(7);
                        listener.overlay.setPosition(stage7X, stage7Y);
                        listener.overlay.setShowing(true);
                        setScreen(9);
                    }
                }
            } else if (waveIndex == 14 && waveStep >= ShapeTable.getWaves(LevelMapScreen.selectedLevel)[waveIndex].length && listener.overlay.getStage() == 7) {
                delayTicks++;
                if (delayTicks > 20) {
                    delayTicks = 0;
                    listener.overlay.setStage(8);
                    listener.overlay.setPosition(stage8X, stage8Y);
                    listener.overlay.setShowing(true);
                    setScreen(9);
                }
            }
        }
        // The stage is cleared when there are no bosses, no main enemies and waveIndex has passed
        // the last wave. When selectedLevel + 1 is even (for example level 1) a boss is summoned;
        // otherwise (for example level 0) the result screen opens after 81 ticks, rewards are
        // given and music 1 is played.
        if (bosses.size() < 1 && !stageEnded && mainEnemies.size() <= 0 && waveIndex == ShapeTable.getWaves(LevelMapScreen.selectedLevel).length) {
            if ((LevelMapScreen.selectedLevel + 1) % 2 == 0) {
                // Called every tick while the condition holds, until the boss added to bosses
                // makes bosses non-empty.
                summonBoss();
            } else {
                // enemyTimer is shared with the stageEnded countdown below.
                enemyTimer++;
                if (enemyTimer > 80) {
                    enemyTimer = 0;
                    awardStageReward();
                    setScreen(7);
                    PlaneFightView.musicPlayer.play(1, true);
                }
            }
        }
        // Per-tick order: spawning, enemy and boss movement, items, next wave, player, background,
        // destroyed-object checks, then all bullets.
        updateSpawning();
        moveMainEnemies(dt);
        moveSmallEnemies(dt);
        moveBosses(dt);
        updateItems(dt);
        spawnWave();
        player.step(dt);
        backdrop.update(dt);
        checkDestroyed();
        PlaneFightView.bulletManager.updateAll();
        // A stage ended by stageEnded waits 81 ticks before awarding and opening the result
        // screen; this path plays no music.
        if (stageEnded) {
            enemyTimer++;
            if (enemyTimer > 80) {
                enemyTimer = 0;
                awardStageReward();
                setScreen(7);
            }
        }
        // On death, open the revive menu (state 4), advance task 5 and reset props 5, 7 and 8.
        if (player.plane.isDead()) {
            // setScreen runs in the middle of the tick, so refreshItemBar below still runs on the
            // tick of death.
            setScreen(4);
            GameState.advanceTask(5);
            GameState.resetProp(5);
            GameState.resetProp(7);
            GameState.resetProp(8);
        }
        refreshItemBar();
    }

    private void updateStageResult(int dt) {
        stageResult.update();
    }

    private void drawItemBar(Canvas canvas, Paint paint) {
        itemBar.draw(canvas, paint);
    }

    private void updateState6(int dt) {}

    public void onKeyState9(int keyCode, KeyEvent event) {}

    public void drawState9(Canvas canvas, Paint paint) {}

    public void touchState9(MotionEvent event) {
        touchItemBar(event);
    }

    private void createReadyEffect() {
        readyEffect = new ReadyEffect();
        // Sound effect 1 accompanies the ready effect; the countdown below plays effect 0.
        PlaneFightView.effectPlayer.play(1, false);
    }

    private void disposeReadyEffect() {
        readyEffect.release();
    }

    private void createCountdown() {
        countdown = new SpriteAnimator(ResourceCache.loadSprite("daojishi", (byte) 0));
        PlaneFightView.effectPlayer.play(0, false);
    }

    private void disposeCountdown() {
        ResourceCache.releaseSprite(countdown.name);
        countdown.release();
        countdown = null;
    }

    private void startLoading() {
        // Flags left over from a previous stage are cleared before the loader thread starts,
        // because update in state 1 keys on loaded and play keys on the others.
        loaded = false;
        stageEnded = false;
        bossWarning = false;
        BossEnemy.gameOver = false;
        listener.setLoading(true);
        new Thread(new LoadTask(this)).start();
    }

    private void onLoadFinished() {
        if (loaded) {
            // Called every tick in state 1; it stays in state 1 until the loader thread has set
            // loaded.
            setScreen(8);
        }
    }

    private void exitState2() {}

    private void enterState2() {}

    private void createStageResult() {
        stageResult = new StageResultScene(this);
    }

    private void disposeStageResult() {
        if (stageResult != null) {
            // The field is not set to null here, so stageResult still refers to the released scene
            // after leaving state 7.
            stageResult.release();
        }
    }

    private void createReviveMenu() {
        reviveMenu = new PauseMenu(this);
        reviveMenu.load();
    }

    private void updateReviveMenu() {
        reviveMenu.update();
    }

    private void disposeReviveMenu() {
        if (reviveMenu != null) {
            reviveMenu.release();
        }
    }

    private void enterState6() {}

    public GameScreen(PlaneFightView listener) {
        this.listener = listener;
    }

    public void onKey(int keyCode, KeyEvent event) {
        // State 10 has no case here or in onTouch, so keys and touches are ignored during the
        // countdown.
        switch (screenState) {
            case 1: onKeyState1(keyCode, event); break;
            case 2: onKeyState2(keyCode, event); break;
            case 3: onKeyState3(keyCode, event); break;
            case 4: onKeyState4(keyCode, event); break;
            case 5: onKeyState5(keyCode, event); break;
            case 6: onKeyState6(keyCode, event); break;
            case 7: onKeyState7(keyCode, event); break;
            case 8: onKeyState8(keyCode, event); break;
            case 9: onKeyState9(keyCode, event); break;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        switch (screenState) {
            case 1: drawState1(canvas, paint); break;
            case 2: drawState2(canvas, paint); break;
            // Overlay states draw the play scene first so that play stays visible beneath the menu
            // or effect; states 1 and 6 draw nothing.
            case 3: drawState2(canvas, paint); drawState3(canvas, paint); break;
            case 4: drawState2(canvas, paint); drawState4(canvas, paint); break;
            case 5: drawState2(canvas, paint); drawState5(canvas, paint); break;
            case 6: drawState6(canvas, paint); break;
            case 7: drawState2(canvas, paint); drawState7(canvas, paint); break;
            case 8: drawState2(canvas, paint); drawState8(canvas, paint); break;
            case 9: drawState2(canvas, paint); drawState9(canvas, paint); break;
            case 10: drawState2(canvas, paint); drawState10(canvas, paint); break;
        }
    }

    public void onTouch(MotionEvent event) {
        switch (screenState) {
            case 1: touchState1(event); break;
            case 2: touchState2(event); break;
            case 3: touchState3(event); break;
            case 4: touchState4(event); break;
            case 5: touchState5(event); break;
            case 6: touchState6(event); break;
            case 7: touchState7(event); break;
            case 8: touchState8(event); break;
            case 9: touchState9(event); break;
        }
    }

    public void setScreen(int state) {
        // The old state's object is disposed before screenState changes, and then the new one is
        // created. Calling with the current state disposes and rebuilds it. Example: going from 3
        // to 2 releases the pause menu and then runs enterState2. State 1 has no exit step.
        switch (screenState) {
            case 2: exitState2(); break;
            case 3: releasePauseMenu(); break;
            case 4: disposeReviveMenu(); break;
            case 5: disposeShop(); break;
            case 6: exitState6(); break;
            case 7: disposeStageResult(); break;
            case 8: disposeReadyEffect(); break;
            case 9: exitState9(); break;
            case 10: disposeCountdown(); break;
        }
        screenState = state;
        switch (screenState) {
            case 1: startLoading(); break;
            case 2: enterState2(); break;
            case 3: createPauseMenu(); break;
            case 4: createReviveMenu(); break;
            case 5: createShop(); break;
            case 6: enterState6(); break;
            case 7: createStageResult(); break;
            case 8: createReadyEffect(); break;
            case 9: enterState9(); break;
            case 10: createCountdown(); break;
        }
    }

    public void start() {
        setScreen(1);
    }

    public void update(int dt) {
        switch (screenState) {
            // State 1 only polls the loader; state 9 only refreshes the item bar, so nothing else
            // in play advances there.
            case 1: onLoadFinished(); break;
            case 2: updateState2(dt); break;
            case 3: animatePauseMenu(); break;
            case 4: updateReviveMenu(); break;
            case 5: handleShopState(); break;
            case 6: updateState6(dt); break;
            case 7: updateStageResult(dt); break;
            case 8: updateState8(dt); break;
            case 9: updateItemBar(dt); break;
            case 10: updateState10(dt); break;
        }
    }

    public void release() {
        // The item bar is released separately because it is created by LoadTask, not by setScreen.
        super.release();
        releaseItemBar();
    }

    public void updateItemBar(int dt) {
        refreshItemBar();
    }

    public void enterState9() {}

    public void exitState9() {}

    /**
     * The first call plays the warning and sets bossWarning so the warning is not repeated. After 201
     * calls the boss spawns.
     */
    public void summonBoss() {
        // Sets the background's finished flag on every call, and bossDelay counts calls from 1;
        // the warning sprite goes into effects, which drawState2 empties at its last frame.
        backdrop.finished = true;
        bossDelay++;
        if (!bossWarning) {
            PlaneFightView.effectPlayer.play(11, false);
            bossWarning = true;
            SpriteAnimator warning = new SpriteAnimator(ResourceCache.loadSprite("jinggao", (byte) 1));
            warning.setOffset(360, 540, 0);
            effects.addElement(warning);
        }
        if (bossDelay > 200) {
            PlaneFightView.musicPlayer.play(2, true);
            bossDelay = 0;
            // Example: selectedLevel 3 gives boss 1, and levels 1 and 3 share nothing else. Once
            // added, bosses is non-empty and updateState2 stops calling here.
            bosses.addElement(new BossEnemy(LevelMapScreen.selectedLevel / 2));
            bossWarning = false;
            // The shop (state 5) opens with the boss if any of props 4, 1 or 2 has run out.
            if (GameState.props[4].count <= 0 || GameState.props[1].count <= 0 || GameState.props[2].count <= 0) {
                setScreen(5);
            }
        }
    }

    public void awardStageReward() {
        // The first play skips level unlocking and medals, but still receives the power reward and
        // the save below.
        if (GameState.getFirst() != 0) {
            // Clearing the highest unlocked level marks the next one pending unless maxLevel is
            // 12. Example: maxLevel 5 and selectedLevel 4 sets levelPending.
            if (LevelMapScreen.selectedLevel == GameState.maxLevel - 1 && GameState.maxLevel != 12) {
                LevelMapScreen.levelPending = true;
            }
            // r >= 80 awards medalTable column 2, 50..79 awards column 1, and anything lower down
            // to 0 awards column 0.
            int r = RandomUtils.randomInt(100);
            if (r >= 80) {
                GameState.updateProp(ItemConfig.medalTable[LevelMapScreen.selectedLevel][2], 1);
                StageResultScene.wonMedal = ItemConfig.medalTable[LevelMapScreen.selectedLevel][2];
            } else if (r >= 50) {
                GameState.updateProp(ItemConfig.medalTable[LevelMapScreen.selectedLevel][1], 1);
                StageResultScene.wonMedal = ItemConfig.medalTable[LevelMapScreen.selectedLevel][1];
            } else if (r >= 0) {
                GameState.updateProp(ItemConfig.medalTable[LevelMapScreen.selectedLevel][0], 1);
                StageResultScene.wonMedal = ItemConfig.medalTable[LevelMapScreen.selectedLevel][0];
            }
        }
        // Each collected power unit is worth 5 of prop 0, and the props are saved whether or not a
        // medal was given.
        GameState.updateProp(0, powerCount * 5);
        GameState.saveProps();
        BossEnemy.gameOver = false;
    }
}
