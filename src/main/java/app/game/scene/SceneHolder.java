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
    public PlayerPlane mainLayer;
    public Turret overlayLayer;

    /**
     * Either layer is null when GameState has none available. Both start at (360, 960).
     */
    public SceneHolder() {
        this.mainLayer = GameState.findAvailablePlane();
        if (mainLayer != null) {
            this.mainLayer.reset();
            this.mainLayer.setPosition(360, 960);
        }
        this.overlayLayer = GameState.findAvailableWorker();
        if (overlayLayer != null) {
            this.overlayLayer.createSprite();
            this.overlayLayer.moveTo(360, 960);
        }
        this.dragging = false;
    }

    public void release() {
        if (this.mainLayer != null) {
            this.mainLayer.release();
        }
        if (this.overlayLayer != null) {
            this.overlayLayer.release();
        }
    }

    public void step(int tick)
    {
        if (this.mainLayer != null && !this.mainLayer.isDead()) {
            this.mainLayer.update(tick);
            // Firing happens only while the game is not over, no boss warning is running, and the
            // boss state is neither 0 nor 4.
            if (!BossEnemy.gameOver && !BattleScene.bossWarning && BossEnemy.state != 0 && BossEnemy.state != 4) {
                this.mainLayer.fire();
            }
        }
        // The overlay ticks only while the main plane survives. This reads mainLayer, so a
        // non-null overlay needs a non-null mainLayer.
        if (this.overlayLayer != null && !this.mainLayer.isDead())
        {
            this.overlayLayer.onTick(tick);
            if (!BossEnemy.gameOver && !BattleScene.bossWarning && BossEnemy.state != 0 && BossEnemy.state != 4) {
                this.overlayLayer.fireSideShots();
            }
        }

    }

    public void moveTo(int x, int y) {
        // Requires a non-null mainLayer.
        this.mainLayer.setPosition(x, y);
        if (this.overlayLayer != null) {
            this.overlayLayer.moveTo(x, y);
        }

    }

    public void draw(Canvas canvas, Paint paint, Vector vector, Vector vector1) {
    }

    public void draw(Canvas canvas, Paint paint) {
        // The overlay is drawn second so it appears on top.
        if (this.mainLayer != null) {
            this.mainLayer.draw(canvas, paint);
        }

        if (this.overlayLayer != null) {
            this.overlayLayer.draw(canvas, paint);
        }

    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setPlaneAction(int action) {
        if (this.mainLayer != null) {
            this.mainLayer.sprite.setAction(action);
        }

    }

    public boolean isDragging() {
        return this.dragging;
    }
}
