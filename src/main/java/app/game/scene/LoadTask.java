/*
 * Runs on the thread started by GameScreen.startLoading. It builds the stage's enemies, item bar,
 * background and player, clears the loading indicator, and sets loaded last for state 1 to poll.
 */
package app.game.scene;

import android.game.planefight.PlaneFightView;
import app.screen.LevelMapScreen;

class LoadTask implements Runnable {
    final GameScreen screen;

    LoadTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.tick = 100;
        this.screen.enemyLoader.load();
        this.screen.createItemBar();
        this.screen.backdrop = new ScrollBackground(LevelMapScreen.selectedLevel);
        this.screen.player = new SceneHolder();
        PlaneFightView.musicPlayer.play(1, true);
        this.screen.listener.setLoading(false);
        this.screen.loaded = true;
    }
}
