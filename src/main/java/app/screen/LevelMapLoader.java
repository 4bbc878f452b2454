/*
 * Builds everything LevelMapScreen needs on the worker thread that LevelMapScreen.startLoading
 * starts. That covers dialogs, particles, the buff ticker, bitmaps, and one animated sprite per
 * map node, whose starting action depends on GameState.maxLevel and levelPending. It writes
 * straight into the owner's package fields, clears the loading flag, and sets owner.active only at
 * the very end.
 */
package app.screen;

import android.graphics.Bitmap;
import app.achievement.ActivationPanel;
import app.achievement.TutorialPage;
import app.effects.ParticleSystem;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.powerup.BuffManager;
import app.sprite.SpriteAnimator;
import app.game.state.GameState;

class LevelMapLoader implements Runnable {
    final LevelMapScreen owner;

    LevelMapLoader(LevelMapScreen screen) {
        owner = screen;
    }

    @Override
    public void run() {
        owner.popup = new PromptDialog();

        // The activation panel exists only when activation is 0. update, draw and onTouch use the
        // same test before touching bossPanel.
        if (GameState.activation == 0) {
            owner.bossPanel = new ActivationPanel();
            owner.bossPanel.load();
        }

        owner.overlay = new TutorialPage();
        owner.introX = 150;
        owner.introY = -20;
        owner.particles = new ParticleSystem();
        owner.ticker = BuffManager.create();

        owner.uiImages = new Bitmap[owner.uiImageCount];
        owner.pathImages = new Bitmap[owner.pathCount];

        for (int i = 0; i < owner.pathImages.length; i++) {
            owner.pathImages[i] = ResourceCache.loadBitmap("xian_" + (i + 1));
        }

        owner.currentNode = new SpriteAnimator(ResourceCache.loadSprite("xuanguan_8", (byte) 1));
        owner.uiImages[0] = ResourceCache.loadBitmap("lvback");
        owner.uiImages[1] = ResourceCache.loadBitmap("xuanguan_5");
        owner.uiImages[2] = ResourceCache.loadBitmap("xuanguan_6");
        owner.uiImages[3] = ResourceCache.loadBitmap("xuanguan_7");
        owner.uiImages[4] = ResourceCache.loadBitmap("fanhui");

        owner.levelNodes = new SpriteAnimator[owner.nodeCount];
        for (int i = 0; i < owner.levelNodes.length; i++) {
            owner.levelNodes[i] = new SpriteAnimator(ResourceCache.loadSprite("xuanguan_2", (byte) 1));
            owner.levelNodes[i].setOffset(owner.nodePositions[i][0], owner.nodePositions[i][1], 0);
        }

        // 按奇偶设置已开放关卡节点的动作
        for (int i = 0; i < GameState.maxLevel; i++) {
            // maxLevel must be between 1 and nodeCount, because levelNodes is indexed directly.
            // For example, maxLevel 3 gives nodes 0 and 2 action 1 and node 1 action 3, and the
            // locked nodes keep their default action.
            if (i % 2 == 0) {
                owner.levelNodes[i].setAction(1);
            } else {
                owner.levelNodes[i].setAction(3);
            }
        }

        // 最新关卡节点的待定动作
        if (LevelMapScreen.levelPending) {
            // This overrides the newest node's action from the loop above. With maxLevel 4, index
            // 3 is odd, so action 3 becomes 4, and LevelMapScreen.update later returns it to the
            // settled action.
            if ((GameState.maxLevel - 1) % 2 == 0) {
                owner.levelNodes[GameState.maxLevel - 1].setAction(2);
            } else {
                owner.levelNodes[GameState.maxLevel - 1].setAction(4);
            }
        }

        owner.game.setLoading(false);

        // active is volatile and written last, so once the UI thread sees it true, every field
        // assigned above is visible.
        owner.active = true;
    }
}
