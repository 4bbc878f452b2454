/*
 * Shows a tutorial overlay. load() fetches the bitmaps and animated effect and resets the stage to
 * -1. setStage raises the stage and turns on the caption panel, setPosition places the pointer,
 * and draw() renders whichever layers the active and showing flags select. Call load before
 * setPosition or drawing. After recycle, call load again before reuse.
 */
package app.achievement;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

public class TutorialScreen {

	private Bitmap portrait, captionPanel;
	private Bitmap cursor;
	private SpriteAnimator effect;
	/**
	 * draw indexes captions with stage whenever active is true, so stage must lie between 0 and 9
	 * while active is set.
	 */
	private int stage, cursorX, cursorY;
	/**
	 * active turns on the caption panel and portrait, and showing turns on the pointer and effect.
	 * Either one alone still dims the screen.
	 */
	private boolean active, showing;

	// One caption per tutorial stage
	private String[] captions = new String[] {
			"主人，奴家是你的小助手喔，出战前要做好准备哦，先到这里看一看吧，可能有你需要的东西哦",
			"有看好的东西可以再上面选择购买，也可以在道具栏选择升级道具等级,戳一下购买试试吧！",
			"主人太棒了~获得了暴走战神！",
			"接下来奴家带你去看看战机吧！手指戳一下亮点",
			"我们去挑选战机吧！",
			"在这里，可以选择出战战机，也可以升级你的战机哦。现在带着奴家开始战斗吧！",
			"集合能量发起光速冲锋，可以让你进入到无敌状态，好好利用哦~赶快试试吧",
			"聚合能量产生防护层，可以抵挡伤害",
			"点击这里使用超级炸弹，让他们见识一下最强单兵武器的厉害吧。",
			"恭喜！你已正式毕业，可以代表联盟出击了哦~"
	};

	public void load() {
		// Starting at -1 lets setStage(0) pass the greater-than check, so the first stage can be
		// entered.
		stage = -1;
		portrait = ResourceCache.loadBitmap("jiaoxue_1");
		captionPanel = ResourceCache.loadBitmap("jiaoxue_4");
		cursor = ResourceCache.loadBitmap("shou");
		effect = new SpriteAnimator(ResourceCache.loadSprite("jiaoxue_5",
				(byte) 1));
	}

	// Only advances; a later stage also shows the caption panel
	public void setStage(int stage) {
		// For example, at stage 3 a call to setStage(2) or setStage(3) is ignored and leaves
		// active as it was. Only setStage(4) or higher changes anything.
		if (stage > this.stage) {
			this.stage = stage;
			setActive(true);
		}
	}

	public void setPosition(int x, int y) {
		this.cursorX = x;
		this.cursorY = y;
		// The effect is moved here rather than at draw time, which is why draw passes 0, 0 for it.
		effect.setOffset(x, y, 0);
	}

	public void draw(Canvas canvas, Paint paint) {
		if (active || showing) {
			// Dim the whole screen behind the tutorial
			CanvasDrawer.fillRectAlpha(canvas, 0x82, 0, 0, 720, 1280, 0);
		}
		if (active) {
			CanvasDrawer.drawAlignedBitmap(canvas, paint, captionPanel, 360,
					340, 3);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, portrait,
					500, 30, 0);
			CanvasDrawer.drawMultilineText(canvas, captions[stage], false, 40.0F,
					270, 370, 420, 40, 0xffffff, 3);
		}
		if (showing) {
			// The effect is drawn before the pointer bitmap, so the pointer sits on top of it.
			effect.draw(canvas, paint, 0, 0);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, cursor, cursorX,
					cursorY, 0);
		}
	}

	public void reset() {

	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public int getStage() {
		return stage;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Afterwards the bitmaps and effect are null, so setPosition or a second recycle would throw
	 * NullPointerException until load runs again.
	 */
	public void recycle() {
		captionPanel.recycle();
		portrait.recycle();
		cursor.recycle();
		portrait = null;
		captionPanel = null;
		cursor = null;
		effect.release();
		// Drops the cached sprite under the same name load used to fetch it.
		ResourceCache.releaseSprite("jiaoxue_5");
		effect = null;
	}

}
