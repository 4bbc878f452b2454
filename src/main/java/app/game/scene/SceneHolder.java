package app.game.scene;

import app.effects.BossEnemy;
import app.effects.PlayerPlane;
import app.effects.Turret;
import app.game.state.GameState;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class SceneHolder {

    public boolean dragging;
    public PlayerPlane plane;
    public Turret wingman;

    /**
     * Either one is null when GameState has none available. Both start at (360, 960).
     */
    public SceneHolder() {
        this.plane = GameState.findAvailablePlane();
        if (plane != null) {
            this.plane.reset();
            this.plane.setPosition(360, 960);
        }
        this.wingman = GameState.findAvailableWorker();
        if (wingman != null) {
            this.wingman.createSprite();
            this.wingman.moveTo(360, 960);
        }
        this.dragging = false;
    }

    public void release() {
        if (this.plane != null) {
            this.plane.release();
        }
        if (this.wingman != null) {
            this.wingman.release();
        }
    }

    public void step(int tick)
    {
        if (this.plane != null && !this.plane.isDead()) {
            this.plane.update(tick);
            // Firing happens only while the game is not over, no boss warning is running, and the
            // boss state is neither 0 nor 4.
            if (!BossEnemy.gameOver && !BattleScene.bossWarning && BossEnemy.state != 0 && BossEnemy.state != 4) {
                this.plane.fire();
            }
        }
        // The wingman ticks only while the plane survives. This reads plane, so a non-null
        // wingman needs a non-null plane.
        if (this.wingman != null && !this.plane.isDead())
        {
            this.wingman.onTick(tick);
            if (!BossEnemy.gameOver && !BattleScene.bossWarning && BossEnemy.state != 0 && BossEnemy.state != 4) {
                this.wingman.fireSideShots();
            }
        }

    }

    public void moveTo(int x, int y) {
        // Requires a non-null plane.
        this.plane.setPosition(x, y);
        if (this.wingman != null) {
            this.wingman.moveTo(x, y);
        }

    }

    public void draw(Canvas canvas, Paint paint, Vector enemies, Vector bosses) {
    }

    public void draw(Canvas canvas, Paint paint) {
        // The wingman is drawn second so it appears on top.
        if (this.plane != null) {
            this.plane.draw(canvas, paint);
        }

        if (this.wingman != null) {
            this.wingman.draw(canvas, paint);
        }

    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setPlaneAction(int action) {
        if (this.plane != null) {
            this.plane.sprite.setAction(action);
        }

    }

    public boolean isDragging() {
        return this.dragging;
    }
}
