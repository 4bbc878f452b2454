/*
 * Runs the battle state: scripted main enemies, randomly grouped small enemies, bosses, effect
 * sprites and item drops, each kept in its own Vector, with Buff timers pacing spawning,
 * explosions and screen clears. The per-frame methods split the work. spawnWave and updateSpawning
 * add enemies, and the move methods advance them and cull those off screen. checkDestroyed turns
 * dead objects into explosions and drops, and updateItems moves drops, applies pickups and drives
 * the bomb and speed-boost effects. Kill methods only mark enemies dead, so they are removed on
 * the next checkDestroyed pass. Bullets live in the static lists on PlaneFightView.bulletManager,
 * which several methods drain directly.
 */
package app.game.scene;

import app.effects.BossEnemy;
import app.effects.Bullet;
import app.effects.EnemyPlane;
import app.effects.ItemConfig;
import app.effects.ShapeTable;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.powerup.BuffManager;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;
import android.game.planefight.PlaneFightView;

import java.util.Vector;

public class BattleScene {

    /** 战斗场景主类 - 管理游戏核心逻辑，包括敌机生成、子弹、道具、玩家控制 */

    public PlaneFightView listener;                   // 引擎监听器
    /**
     * Incremented once per onBossDestroyed call. Starting from 0, the 101st call resets it and
     * ends the stage, so a dead boss gets 100 calls of explosion effects first.
     */
    public int enemyTimer;                          // Boss被击毁后的计时
    public int screenState;
    public boolean stageEnded;                    // 关卡是否结束

    public SceneHolder player;                    // 玩家对象
    public Vector enemyList = new Vector();            // 敌机列表
    public Vector mainEnemies = new Vector();           // 主要敌机列表
    public Vector bosses = new Vector();             // Boss列表
    public Vector effects = new Vector();              // 特效列表
    public Vector items = new Vector();              // 道具列表
    public EnemyLoader enemyLoader = new EnemyLoader();

    /**
     * Raised by applyPowerup: directly by type 6, and once per full set of type 4 or type 5
     * pickups.
     */
    public int powerCount;
    /**
     * countKill picks the counter by stage % 4, so stages 1 and 5 count in kindA, 2 in kindB, 3 in
     * kindC, and 4 and 8 in kindD.
     */
    public int kindA = 0, kindB = 0, kindC = 0, kindD = 0;      // 分别统计A、B、C和D四种类型敌机数量

    /**
     * Set by applyPowerup type 3. While it is true, updateItems calls clearScreen on every call
     * until manjiTimer goes idle.
     */
    boolean bombActive;                                            // 曼吉（超级炸弹）是否已被使用
    /**
     * Counts type 4 pickups toward the next powerCount point and goes back to 0 at 4.
     * partialCountB does the same for type 5 at 2.
     */
    public int partialCountA;                                        // 组件A
    public int partialCountB;                                       // 组件B
    int bossDelay;

    /**
     * Each idle check restarts it for 0.4 s, so spawnWave adds at most one scripted enemy per 0.4
     * s.
     */
    Buff spawnTimer = BuffManager.create();                                     // 波次敌机生成计时器
    /**
     * Restarted for 3 s each time it is idle, so updateSpawning picks a new random group at most
     * every 3 s.
     */
    Buff groupChoiceTimer = BuffManager.create();                                    // 敌机生成计时器
    /**
     * Spaces the members of the current random group 0.4 s apart.
     */
    Buff groupTimer = BuffManager.create();                                    // 敌机分组生成计时器
    /**
     * spawnType, spawnRemaining, spawnX and spawnY are all set together when groupChoiceTimer
     * fires. A new pick overwrites them even if members of the previous group are still left.
     */
    int spawnType = 0;                                                       // 重复生成的敌机类型
    int spawnRemaining = 0;                                                       // 重复生成的剩余数量
    /**
     * Reset for each drop in updateItems. Once a drop has been removed for leaving the screen,
     * this keeps it from also being tested for a player hit.
     */
    boolean pickupTaken = false;                                                  // 道具是否已被拾取或超出屏幕
    Buff clearTimer = BuffManager.create();                                    // 屏幕清除计时器
    Buff manjiTimer = BuffManager.create();                                     // 曼吉炸弹计时器
    Buff explodeTimer = BuffManager.create();                                   // 爆炸效果计时器

    public static boolean bossWarning = false;

    public ScrollBackground backdrop;
    public int tick;

    /**
     * Counts spawnWave calls made after the current wave is fully spawned and mainEnemies is
     * empty. The wave only advances once this reaches 100.
     */
    public int idleTicks;

    /**
     * Entry point shared by every member of the current random group.
     */
    int spawnX, spawnY;

    public BattleScene() {
    }

    /**
     * Row of the level's wave table from ShapeTable.selectGroup. waveStep is the enemy within that
     * wave, and it is also the row used in the layout table for the enemy's start position.
     */
    public int waveIndex;
    public int waveStep;

    /**
     * Tears the scene down. Afterwards player, backdrop, enemyLoader and the timers are null, so
     * no update method may run again until they are reassigned. The four bullet lists live on the
     * shared static bullet manager. Each is drained from the front until empty, and every bullet is
     * recycled.
     */
    public void release() {

        tick = 0;
        // The backdrop is reset before its reference is dropped, so whatever it holds is cleared
        // first.
        backdrop.reset();
        backdrop = null;

        player.release();
        player = null;

        enemyLoader.release();
        enemyLoader = null;

        spawnTimer = null;
        groupChoiceTimer = null;
        groupTimer = null;
        explodeTimer = null;

        clearTimer = null;
        manjiTimer = null;


        // The lists are walked from the end, so removeElementAt never shifts an entry that has not
        // been visited yet.
        for (int i1 = mainEnemies.size() - 1; i1 >= 0; i1--) {
            ((EnemyPlane) mainEnemies.elementAt(i1)).reset();
            mainEnemies.removeElementAt(i1);
        }

        for (int i1 = enemyList.size() - 1; i1 >= 0; i1--) {
            ((EnemyPlane) enemyList.elementAt(i1)).reset();
            enemyList.removeElementAt(i1);
        }

        for (int i1 = bosses.size() - 1; i1 >= 0; i1--) {
            ((BossEnemy) bosses.elementAt(i1)).release();
            bosses.removeElementAt(i1);
        }

        for (int i1 = effects.size() - 1; i1 >= 0; i1--) {
            // The sprite is taken out of the list first, then its cached resource is released by
            // name before the animator itself is released.
            SpriteAnimator sprite = (SpriteAnimator) effects.elementAt(i1);
            effects.removeElementAt(i1);
            ResourceCache.releaseSprite(sprite.name);
            sprite.release();
        }


        for (int i1 = items.size() - 1; i1 >= 0; i1--) {
            ((Drop) items.elementAt(i1)).release();
            items.removeElementAt(i1);
        }

        // Each bullet list is drained from index 0 until it is empty, with each bullet recycled
        // before it is removed.
        while (PlaneFightView.bulletManager.enemyBullets.size() > 0) {
            ((Bullet) PlaneFightView.bulletManager.enemyBullets.elementAt(0)).recycle();
            PlaneFightView.bulletManager.enemyBullets.removeElementAt(0);
        }

        while (PlaneFightView.bulletManager.playerBullets.size() > 0) {
            ((Bullet) PlaneFightView.bulletManager.playerBullets.elementAt(0)).recycle();
            PlaneFightView.bulletManager.playerBullets.removeElementAt(0);
        }

        while (PlaneFightView.bulletManager.turretBullets.size() > 0) {
            ((Bullet) PlaneFightView.bulletManager.turretBullets.elementAt(0)).recycle();
            PlaneFightView.bulletManager.turretBullets.removeElementAt(0);
        }

        while (PlaneFightView.bulletManager.trailBullets.size() > 0) {
            ((Bullet) PlaneFightView.bulletManager.trailBullets.elementAt(0)).recycle();
            PlaneFightView.bulletManager.trailBullets.removeElementAt(0);
        }

    }


    /**
     * 更新主要敌机位置，清除超出屏幕范围的对象。
     *
     * @param dt 时间步长
     */
    public void moveMainEnemies(int dt) {
        // The loop counts down so that removing index i leaves the lower indices still to be
        // visited unchanged.
        for (int i = mainEnemies.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) mainEnemies.elementAt(i);
            enemy.update(dt);

            // 检查边界 - 如果移出屏幕则移除
            if (enemy.getY() > 1440 || enemy.getY() < -160 ||
                    enemy.getX() < -160 || enemy.getX() > 880) {
                enemy.release();
                mainEnemies.removeElementAt(i);
            }
        }
    }

    /**
     * 处理被击毁的Boss：计时期间生成爆炸效果，计时结束后掉落道具并结束关卡。
     *
     * @param boss 被击毁的Boss
     */
    public void onBossDestroyed(BossEnemy boss) {
        // checkDestroyed calls this on every pass while the boss is dead and still in bosses, so
        // this counter is what moves it through the explosion phase.
        enemyTimer++;
        if (enemyTimer > 100) {
            enemyTimer = 0;
            // The final pass scatters GameData.thresholds[0] drops of type 6 around the boss. Each
            // offset takes its size from RandomUtils.randomIntBelow(200, 10), and a coin toss sets
            // its sign.
            for (int i = 0; i < GameData.thresholds[0]; i++) {
                Drop bonus = new Drop(6);
                int bonusX = RandomUtils.randomIntBelow(20 * 10, 10) * (RandomUtils.randomInt(2) == 1 ? -1 : 1);
                int bonusY = RandomUtils.randomIntBelow(20 * 10, 10) * (RandomUtils.randomInt(2) == 1 ? -1 : 1);
                bonus.setPosition(bonusX + boss.getX(), bonusY + boss.getY());
                items.addElement(bonus);
            }
            // Bullets and both enemy lists are emptied outright, then the boss is released and
            // removed. stageEnded then makes updateSpawning return early.
            PlaneFightView.bulletManager.enemyBullets.removeAllElements();
            PlaneFightView.bulletManager.playerBullets.removeAllElements();
            PlaneFightView.bulletManager.turretBullets.removeAllElements();
            enemyList.removeAllElements();
            mainEnemies.removeAllElements();
            boss.release();
            bosses.removeElement(boss);
            stageEnded = true;
        } else {
            // 生成额外的爆炸效果
            if (explodeTimer.idle) {
                // explodeTimer limits the extra explosions to one per 0.4 s during the countdown.
                explodeTimer.start(0.4f);
                int offsetX = 0;
                int offsetY = 0;
                // One coin toss sets the sign of both offsets. Explosions therefore land
                // below-right or above-left of the boss position, never in the other two
                // quadrants.
                if (RandomUtils.randomInt(2) == 0) {
                    offsetX = RandomUtils.randomInt(150);
                    offsetY = RandomUtils.randomInt(150);
                } else {
                    offsetX = -RandomUtils.randomInt(150);
                    offsetY = -RandomUtils.randomInt(150);
                }
                // 为Boss爆炸播放音效
                PlaneFightView.effectPlayer.play(13, false);
                SpriteAnimator explosion = new SpriteAnimator(ResourceCache.loadSprite("dabaozha", (byte) 1));
                explosion.setOffset(offsetX + boss.getX(), offsetY + boss.getY(), 0);
                effects.addElement(explosion);
            }
        }
        // On every pass, each small enemy is counted and marked dead, and checkDestroyed removes
        // them later. On the final pass enemyList was already emptied above, so this loop does
        // nothing.
        for (int i = 0; i < enemyList.size(); i++) {
            EnemyPlane enemy = (EnemyPlane) enemyList.elementAt(i);
            countKill(enemy);
            enemy.setDead(true);
        }
        // 播放爆炸效果并移除所有玩家子弹
        while (PlaneFightView.bulletManager.enemyBullets.size() > 0) {
            Bullet bullet = (Bullet) PlaneFightView.bulletManager.enemyBullets.elementAt(0);
            SpriteAnimator fade = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte) 1));
            fade.setOffset(bullet.getX(), bullet.getY(), 0);
            effects.addElement(fade);
            bullet.recycle();
            PlaneFightView.bulletManager.enemyBullets.removeElementAt(0);
        }
    }

    /**
     * 从被摧毁的敌机掉落一个道具。
     *
     * @param enemy 被摧毁的敌机
     */
    public void dropItem(EnemyPlane enemy) {
        // getDropType() doubles as the drop type; -1 means no drop.
        int dropType = enemy.getDropType();
        if (dropType != -1) {
            // The drop starts at the enemy's position; applyPowerup maps its type to an effect
            // when it is picked up.
            Drop drop = new Drop(dropType);
            drop.setPosition(enemy.getX(), enemy.getY());
            items.addElement(drop);
        }
    }

    /**
     * 检查道具是否移出屏幕。
     *
     * @param item 要检查的道具
     * @return 如果道具移出屏幕返回true，否则返回false
     */
    public boolean isOffScreen(Drop item) {
        // Only the bottom edge is tested. A drop is removed once its y passes 1290, 10 units below
        // the 1280 screen height, so drops that drift sideways are kept.
        return item.getY() > 1290;
    }

    /**
     * 检查并处理敌机和导弹的被摧毁状态。
     *  - 创建爆炸效果
     *  - 在被摧毁的敌机位置掉落道具
     *  - 移除被摧毁的对象
     */
    public void checkDestroyed() {
        // This adds a new explosion on every call for as long as the player plane stays dead.
        if (player.plane.isDead()) {
            SpriteAnimator explosion = new SpriteAnimator(ResourceCache.loadSprite("baozha_4", (byte) 1));
            explosion.setOffset(player.plane.getX(), player.plane.getY(), 0);
            effects.addElement(explosion);
        }
        // Only main enemies give drops, via dropItem and dropBonus, before they are released.
        for (int i = mainEnemies.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) mainEnemies.elementAt(i);
            if (enemy.isDead()) {
                // 为被摧毁的敌机添加爆炸效果
                SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("baozha_4", (byte) 1));
                sprite.setOffset(enemy.getX(), enemy.getY(), 0);
                effects.addElement(sprite);
                dropItem(enemy);
                dropBonus(enemy);
                enemy.release();
                mainEnemies.removeElementAt(i);
            }
        }

        // Small enemies only get an explosion here. Their kills were already counted by whichever
        // method marked them dead.
        for (int i = enemyList.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) enemyList.elementAt(i);
            if (enemy.isDead()) {
                // 为被摧毁的敌机添加爆炸效果
                SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("baozha_4", (byte) 1));
                sprite.setOffset(enemy.getX(), enemy.getY(), 0);
                effects.addElement(sprite);
                enemy.release();
                enemyList.removeElementAt(i);
            }
        }

        // onBossDestroyed may remove this boss from bosses; the downward loop keeps the remaining
        // indices valid.
        for (int i = bosses.size() - 1; i >= 0; i--) {
            BossEnemy boss = (BossEnemy) bosses.elementAt(i);
            if (boss.isDead()) {
                onBossDestroyed(boss);
            }
        }
    }

    /**
     * 更新敌机位置，清除超出屏幕范围的对象。
     *
     * @param dt 时间步长
     */
    public void moveSmallEnemies(int dt) {
        // Same culling as moveMainEnemies, with the same bounds, applied to the randomly spawned
        // enemies.
        for (int i = enemyList.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) enemyList.elementAt(i);
            enemy.update(dt);

            // 检查边界 - 如果移出屏幕则移除
            if (enemy.getY() > 1440 || enemy.getY() < -160 ||
                    enemy.getX() < -160 || enemy.getX() > 880) {
                enemy.release();
                enemyList.removeElementAt(i);
            }
        }
    }

    /**
     * 按敌机阶段在其周围掉落多个奖励道具。
     *
     * @param enemy 被摧毁的敌机
     */
    public void dropBonus(EnemyPlane enemy) {
        // Stage 1 drops nothing. Any other stage indexes GameData.bonusDropCounts and
        // GameData.bonusDropTypes at stage - 1, so it must be at least 2 and within those tables,
        // or the lookup throws.
        int stage = enemy.stage;
        if (stage != 1) {
            for (int i = 0; i < GameData.bonusDropCounts[stage - 1]; i++) {
                Drop bonus = new Drop(GameData.bonusDropTypes[stage - 1]);
                // Bonus drops scatter around the enemy, with each offset's size from
                // RandomUtils.randomIntBelow(120, 10) and a random sign.
                int bonusX = RandomUtils.randomIntBelow(120, 10) * (RandomUtils.randomInt(2) == 1 ? -1 : 1);
                int bonusY = RandomUtils.randomIntBelow(120, 10) * (RandomUtils.randomInt(2) == 1 ? -1 : 1);
                bonus.setPosition(bonusX + enemy.getX(), bonusY + enemy.getY());
                items.addElement(bonus);
            }
        }
    }

    /**
     * 按关卡波次表定时生成敌机。
     */
    public void spawnWave() {
        // Once waveIndex reaches the number of waves in the level's table, this method does
        // nothing more.
        if (waveIndex < ShapeTable.selectGroup(LevelMapScreen.selectedLevel).length) {
            if (waveStep < ShapeTable.selectGroup(LevelMapScreen.selectedLevel)[waveIndex].length) {
                // 单个敌机生成
                if (spawnTimer.idle) {
                    spawnTimer.start(0.4f);
                    // A wave entry gives the constructor its fields [0], [1] and [3]. Field [2] is
                    // a 1-based layout number: with [2] = 3 and waveStep = 0, the start point is
                    // ShapeTable.layouts[2][0].
                    EnemyPlane enemy = new EnemyPlane(
                            ShapeTable.selectGroup(LevelMapScreen.selectedLevel)[waveIndex][waveStep][0],
                            ShapeTable.selectGroup(LevelMapScreen.selectedLevel)[waveIndex][waveStep][1],
                            ShapeTable.selectGroup(LevelMapScreen.selectedLevel)[waveIndex][waveStep][3]);
                    int shapeIndex = ShapeTable.selectGroup(LevelMapScreen.selectedLevel)[waveIndex][waveStep][2];
                    enemy.moveTo(ShapeTable.layouts[shapeIndex - 1][waveStep][0], ShapeTable.layouts[shapeIndex - 1][waveStep][1]);
                    mainEnemies.addElement(enemy);
                    waveStep++;
                }
            } else if (mainEnemies.size() <= 0) {
                idleTicks++;
                if (idleTicks >= 100) {
                    waveIndex++;
                    // Each wave advanced during speedBoosted counts toward boostWaves; updateItems ends
                    // speedBoosted once boostedWaveCount reaches boostWaves.
                    if (player.plane.speedBoosted) {
                        player.plane.boostedWaveCount++;
                    }
                    waveStep = 0;
                }
            }
        }

    }

    /**
     * 更新导弹位置，清除超出屏幕范围的对象。
     *
     * @param dt 时间步长
     */
    public void moveBosses(int dt) {
        for (int i = bosses.size() - 1; i >= 0; i--) {
            BossEnemy boss = (BossEnemy) bosses.elementAt(i);
            boss.update(dt);

            // 检查边界 - 如果移出屏幕则移除
            if (boss.getY() > 1280) {
                boss.release();
                bosses.removeElementAt(i);
            }
        }
    }

    /**
     * 统计被摧毁的敌机数量。
     *
     * @param enemy 被摧毁的敌机
     */
    public void countKill(EnemyPlane enemy) {
        // A negative stage gives a negative remainder, which matches no case, so nothing is
        // counted.
        switch (enemy.stage % 4) {
            case 0:
                kindD++;
                break;
            case 1:
                kindA++;
                break;
            case 2:
                kindB++;
                break;
            case 3:
                kindC++;
                break;
        }
    }


    /**
     * 更新敌机生成逻辑。
     * 定时生成随机敌机。
     */
    public void updateSpawning() {
        // After the boss-death countdown sets stageEnded, no more random groups are spawned.
        if (stageEnded) {
            return;
        }
        if (groupChoiceTimer.idle) {
            groupChoiceTimer.start(3.0f);
            // Group size comes from RandomUtils.randomIntBelow(6, 3) and is spent one enemy per
            // groupTimer tick.
            spawnRemaining = RandomUtils.randomIntBelow(6, 3);
            // Cases 0 and 1 enter at (0, 0). Cases 2 and 4 enter from the left edge and cases 3
            // and 5 from x = 720, with a y from RandomUtils.randomIntBelow(600, 200) or
            // randomIntBelow(900, 80).
            switch (RandomUtils.randomInt(6)) {
                case 0:
                    spawnType = 0;
                    spawnX = 0;
                    spawnY = 0;
                    break;
                case 1:
                    spawnType = 1;
                    spawnX = 0;
                    spawnY = 0;
                    break;
                case 2:
                    spawnType = 3;
                    spawnX = 0;
                    spawnY = RandomUtils.randomIntBelow(600, 200);
                    break;
                case 3:
                    spawnType = 5;
                    spawnY = RandomUtils.randomIntBelow(600, 200);
                    spawnX = 720;
                    break;
                case 4:
                    spawnType = 4;
                    spawnY = RandomUtils.randomIntBelow(900, 80);
                    spawnX = 0;
                    break;
                case 5:
                    spawnType = 6;
                    spawnY = RandomUtils.randomIntBelow(900, 80);
                    spawnX = 720;
                    break;
                default:
                    break;
            }
        }
        if (groupTimer.idle) {
            groupTimer.start(0.4f);
            if (spawnRemaining > 0) {
                // Random enemies are created with stage 1, so countKill counts them in kindA.
                EnemyPlane enemy = new EnemyPlane(1, spawnType, -1);
                enemy.moveTo(spawnX, spawnY);
                enemyList.addElement(enemy);
                spawnRemaining--;
            } else {
                spawnRemaining = 0;
            }
        }
    }

    /**
     * 更新道具位置和拾取逻辑。
     *
     * @param dt 时间步长
     */
    public void updateItems(int dt) {
        // Removing at i and then decrementing i makes the next pass revisit the same index, which
        // now holds the following drop.
        for (int i = 0; i < items.size(); i++) {
            Drop item = (Drop) items.elementAt(i);
            pickupTaken = false;
            item.update(dt);
            // 检查边界 - 如果移出屏幕则移除
            if (isOffScreen(item)) {
                // The drop reference is nulled here, so the collision test below relies on
                // pickupTaken to skip it.
                item = null;
                items.removeElementAt(i);
                i--;
                pickupTaken = true;
            }

            // 检查与玩家的碰撞
            if (!pickupTaken && item.collidesWith(player.plane)) {
                pickupTaken = true;
                // The effect is applied before the drop is removed; the Drop itself is not
                // released here.
                applyPowerup(item.type);
                items.removeElementAt(i);
                i--;
            }

        }

        if (bombActive) {
            clearScreen();
            if (manjiTimer.idle) {
                bombActive = false;
            }
        }
        // speedBoosted holds the player at the screen centre (360, 640) and keeps the wingman in step.
        // Each call also clears side bullets and destroys all enemies.
        if (player.plane.speedBoosted) {
            player.plane.setPosition(360, 640);
            player.wingman.moveTo(360, 640);
            // The boost ends once boostedWaveCount reaches boostWaves. With boostWaves = 3, it
            // ends on the first call after the third wave advance during the boost.
            if (player.plane.boostedWaveCount > player.plane.boostWaves - 1) {
                player.plane.speedBoosted = false;
            }
            clearBullets();
        }
    }

    /**
     * 清除屏幕上的所有敌机、子弹和导弹。
     */
    public void clearScreen() {
        // clearTimer limits the sound, the boss damage and the flash sprite to once per 0.2 s. The
        // bullet and enemy clearing below runs on every call.
        if (clearTimer.idle) {
            // 播放轰炸声音
            PlaneFightView.effectPlayer.play(13, false);

            // 对所有Boss造成伤害
            for (int i = 0; i < bosses.size(); i++) {
                BossEnemy boss = (BossEnemy) bosses.elementAt(i);
                // 损害导弹以清除场景
                boss.takeDamage(1000);
                // Bosses with health left after 1000 damage stay alive. Those at 0 or below are
                // marked dead and go through onBossDestroyed on the next checkDestroyed.
                if (boss.health <= 0) {
                    boss.setDead(true);
                }
            }

            // 创建清屏效果
            int x = RandomUtils.randomIntBelow(620, 100);
            int y = RandomUtils.randomIntBelow(980, 100);

            SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("qingping", (byte) 1));
            sprite.setFrameShift(1);
            sprite.setOffset(x, y, 0);
            effects.addElement(sprite);
            clearTimer.start(0.2f);
        }

        // 播放爆炸效果并移除所有玩家子弹
        while (PlaneFightView.bulletManager.enemyBullets.size() > 0) {
            Bullet bullet = (Bullet) PlaneFightView.bulletManager.enemyBullets.elementAt(0);
            SpriteAnimator fade = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte) 1));
            fade.setOffset(bullet.getX(), bullet.getY(), 0);
            effects.addElement(fade);
            bullet.recycle();
            PlaneFightView.bulletManager.enemyBullets.removeElementAt(0);
        }

        // 播放爆炸效果并移除所有侧边子弹
        while (PlaneFightView.bulletManager.trailBullets.size() > 0) {
            Bullet bullet = (Bullet) PlaneFightView.bulletManager.trailBullets.elementAt(0);
            SpriteAnimator fade = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte) 1));
            fade.setOffset(bullet.getX(), bullet.getY(), 0);
            effects.addElement(fade);
            bullet.recycle();
            PlaneFightView.bulletManager.trailBullets.removeElementAt(0);
        }

        // Enemies are only counted and marked dead here; checkDestroyed gives them explosions and
        // drops and removes them later.
        for (int i = mainEnemies.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) mainEnemies.elementAt(i);
            // 损害敌机
            countKill(enemy);
            enemy.setDead(true);
        }

        // 更新所有敌机
        for (int i = 0; i < enemyList.size(); i++) {
            EnemyPlane enemy = (EnemyPlane) enemyList.elementAt(i);
            // 损害敌机
            countKill(enemy);
            enemy.setDead(true);
        }
    }

    /**
     * 应用道具的效果。
     *
     * @param type 道具类型
     */
    public void applyPowerup(int type) {
        // Drop types 0–6 are handled; any other value has no effect.
        switch (type) {
            default:
                break;
            case 0:// 伤害提升
                // 播放音效并创建升级效果精灵
                PlaneFightView.effectPlayer.play(6, false);
                SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("tx_wuqishengji", (byte) 1));
                sprite.setOffset(player.plane.getX(), player.plane.getY() - 80, 0);
                effects.addElement(sprite);
                // 增加发射点数最多3个
                if (player.plane.powerLevel < 3) {
                    player.plane.powerLevel++;
                }
                break;

            case 1:// 护盾
                // 播放音效并创建护盾效果精灵
                PlaneFightView.effectPlayer.play(7, false);
                SpriteAnimator shieldSprite = new SpriteAnimator(ResourceCache.loadSprite("tx_hudun", (byte) 1));
                shieldSprite.setOffset(player.plane.getX(), player.plane.getY() - 80, 0);
                effects.addElement(shieldSprite);
                // 激活或充电护盾
                player.plane.setNormalMode(false);
                break;

            case 2:// 回复血量
                // 播放音效并创建治疗效果精灵
                PlaneFightView.effectPlayer.play(8, false);
                SpriteAnimator healSprite = new SpriteAnimator(ResourceCache.loadSprite("tx_shengmingbuji", (byte) 1));
                healSprite.setOffset(player.plane.getX(), player.plane.getY() - 80, 0);
                effects.addElement(healSprite);
                // 回复生命（恢复玩家最大生命的一部分）
                player.plane.heal(player.plane.maxHealth * ItemConfig.healPercents[GameState.props[4].getDuration() - 1] / 100);
                break;

            case 3:// 炸弹
                // 创建曼吉效果精灵
                SpriteAnimator manjiSprite = new SpriteAnimator(ResourceCache.loadSprite("tx_manji", (byte) 1));
                manjiSprite.setOffset(player.plane.getX(), player.plane.getY() - 80, 0);
                effects.addElement(manjiSprite);
                // 激活曼吉（超级炸弹）
                bombActive = true;
                // 启动曼吉计时器
                manjiTimer.start(player.plane.bombDuration);
                break;

            case 4:// 小能量
                PlaneFightView.effectPlayer.play(5, false);
                // 增加力量计数
                partialCountA++;
                // 每累计4个增加1点能量
                if (partialCountA / 4 == 1) {
                    partialCountA = 0;
                    powerCount++;
                }
                break;

            case 5:// 中等能量
                PlaneFightView.effectPlayer.play(5, false);
                // 增加力量计数
                partialCountB++;
                // 每累计2个增加1点能量
                if (partialCountB / 2 == 1) {
                    partialCountB = 0;
                    powerCount++;
                }
                break;

            case 6:// 大能量
                PlaneFightView.effectPlayer.play(5, false);
                // 增加力量计数
                powerCount++;
                break;
        }
    }

    /**
     * 清除侧边子弹并击毁所有敌机。
     */
    public void clearBullets() {

        // Only side bullets are cleared; the main bullet lists are left alone. This runs on every
        // updateItems call while speedBoosted is set.
        while (PlaneFightView.bulletManager.trailBullets.size() > 0) {
            Bullet bullet = (Bullet) PlaneFightView.bulletManager.trailBullets.elementAt(0);
            // 子弹消失特效
            SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte) 1));
            sprite.setOffset(bullet.getX(), bullet.getY(), 0);
            effects.addElement(sprite);
            bullet.recycle();
            PlaneFightView.bulletManager.trailBullets.removeElementAt(0);
        }

        // Both enemy lists are killed and counted on every call, like clearScreen, but without the
        // boss damage or the flash effect.
        for (int i = mainEnemies.size() - 1; i >= 0; i--) {
            EnemyPlane enemy = (EnemyPlane) mainEnemies.elementAt(i);
            // 损害敌机
            countKill(enemy);
            enemy.setDead(true);
        }

        // 更新所有敌机
        for (int i = 0; i < enemyList.size(); i++) {
            EnemyPlane enemy = (EnemyPlane) enemyList.elementAt(i);
            // 损害敌机
            countKill(enemy);
            enemy.setDead(true);
        }
    }
}
