/*
 * Draws the in-game item bar and turns taps on it into prop use: bomb, shield, heal and speed
 * boost, plus a menu button. Call loadBitmaps first, since it fills the bitmap table and creates
 * the gauge timer that update relies on. Each frame update recomputes the score, fills the speed
 * gauge and moves a super bomb through its two-sprite animation, while draw renders from that
 * state and from GameScreen and GameState. Touches go to onTouch, which hands off to onGuideTouch
 * while the first-run overlay is shown. release clears the bitmaps.
 */
package app.game.scene;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.powerup.BuffManager;
import app.proto.DialogHelper;
import app.sprite.SpriteAnimator;

public class ItemBar {

	/**
	 * Must match the number of slots loadBitmaps fills (indices 0 to 8).
	 */
	int bitmapCount = 9;
	Bitmap[] bitmaps;

	public boolean speedUnlocked = true;
	/**
	 * Height in pixels of the uncovered part of the speed icon; update raises it and draw shrinks
	 * the dark overlay by the same amount.
	 */
	private int gaugeProgress;

	/**
	 * Button geometry is in the 720x1280 design space: X and Y give the centre, and the hit test
	 * accepts a tap closer than half the width and half the height.
	 */
	int bombX = 80;
	int bombY = 1200;
	int bombWidth = 120;
	int bombHeight = 120;
	
	int shieldX = 660;
	int shieldY = 1200;
	int shieldWidth = 120;
	int shieldHeight = 120;
	
	int healX = 640;
	int healY = 780;
	int healWidth = 121;
	int healHeight = 149;
	
	int menuX = 650;
	int menuY = 90;
	int menuWidth = 160;
	int menuHeight = 60;
	
	int speedX = 360;
	int speedY = 500;
	int speedWidth = 108;
	int speedHeight = 109;

	/**
	 * The bomb runs in two stages: superBomb plays first, then superBlast replaces it and rises.
	 * Only one of them is non-null at a time.
	 */
	SpriteAnimator superBomb;
	SpriteAnimator superBlast;
	/**
	 * Distance the blast has risen; the blast is drawn at y = 1680 - blastProgress.
	 */
	private int blastProgress;

	Buff gaugeTimer;

	GameScreen screen;

	public ItemBar(GameScreen screen) {
		this.screen = screen;
	}
	
	public void loadBitmaps() {
		bitmaps = new Bitmap[this.bitmapCount];

		bitmaps[0] = ResourceCache.loadBitmap("jiemian_1");
		bitmaps[1] = ResourceCache.loadBitmap("jiemian_3");
		bitmaps[2] = ResourceCache.loadBitmap("jiemian_2");
		bitmaps[3] = ResourceCache.loadBitmap("jiemian_5");
		bitmaps[4] = ResourceCache.loadBitmap("jiemian_4");
		bitmaps[5] = ResourceCache.loadBitmap("jiemian_6");
		bitmaps[6] = ResourceCache.loadBitmap("x");
		bitmaps[7] = ResourceCache.loadBitmap("jiemian_7");
		bitmaps[8] = ResourceCache.loadBitmap("jiemian_8");
		this.gaugeTimer = BuffManager.create();
	}

	/**
	 * Uses the fields that update sets, so the score shown is the one from the last update call.
	 */
	public void draw(Canvas canvas, Paint paint) {
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[0], 360, bitmaps[0].getHeight()/2, 3);
		// Multiplying before dividing keeps the integer math from truncating: a 400 px bar at
		// health 30 of 100 gives 400*30/100 = 120 px.
		CanvasDrawer.drawOrientedBitmap(canvas, paint, bitmaps[1], 0, 0, bitmaps[1].getWidth() * screen.player.plane.health
				/ screen.player.plane.maxHealth, bitmaps[1].getHeight(), 0, 180, 4, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[2], 360, 1280-bitmaps[2].getHeight()/2, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[3], 555, 15, 0);
		CanvasDrawer.drawNumber(canvas, paint, bitmaps[4], screen.powerCount*5, 60, 18, 0);
		CanvasDrawer.drawNumber(canvas, paint, bitmaps[4], this.score, 620, 18, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[6], 150, 1220, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[6], 520, 1220, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[8], healX, healY, 3);
		CanvasDrawer.drawNumber(canvas, paint, 
				bitmaps[5], GameState.props[1].count, 175, 1210, 0);
		CanvasDrawer.drawNumber(canvas, paint, 
				bitmaps[5], GameState.props[2].count, 550, 1210, 0);
		CanvasDrawer.drawNumber(canvas, paint, 
				bitmaps[5], GameState.props[4].count, healX+40, healY+40, 0);
		if (this.speedUnlocked) {
			CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[7], 360, 500, 3);
			CanvasDrawer.drawNumber(canvas, paint, 
					bitmaps[5], GameState.props[3].count, 360, 500, 0);
			// Overlay shrinking as the gauge fills up
			CanvasDrawer.fillRectAlpha(canvas, 100, 
					360-bitmaps[7].getWidth()/2+5, 500-bitmaps[7].getHeight()/2+5,
					bitmaps[7].getWidth()-5, bitmaps[7].getHeight()-gaugeProgress-5, 0);
		}
		if (this.superBomb != null) this.superBomb.draw(canvas, paint, 0, 0);
		if (this.superBlast != null) this.superBlast.draw(canvas, paint, 360, 1680-this.blastProgress);
	}
	
	/**
	 * Taps on bomb, shield, heal and menu are exclusive, but the speed button is tested on its own
	 * afterwards.
	 */
	public void onTouch(MotionEvent event) {
		// While the first-run guide overlay exists, only the guided button is handled.
		if (GameState.first==0&&screen.listener.overlay!=null) {
			onGuideTouch(event);
			return;
		}

		// Converts screen pixels to design coordinates so they match the button fields.
		int x = (int)(event.getX()/MainActivity.scaleX);
		int y = (int)(event.getY()/MainActivity.scaleY);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: a tap at (130, 1180) gives |130-80| = 50 < 60 and |1180-1200| = 20 < 60, so
			// it hits the bomb.
			if (Math.abs(x-bombX) < bombWidth/2 && Math.abs(y-bombY) < bombHeight/2) {
				DialogHelper.show(MainActivity.instance, "点击超级炸弹");
				// Prop slots: 1 bomb, 2 shield, 3 speed, 4 heal. With no charge left, menu 5 opens
				// instead. A bomb still in its animation or blast takes no second charge.
				if (GameState.props[1].count > 0) {
					if (!screen.bombActive && this.superBomb == null && this.superBlast == null) {
						PlaneFightView.effectPlayer.play(14, false);
						this.superBomb = new SpriteAnimator(
								ResourceCache.loadSprite("chaojizhadan", (byte)1));
						this.superBomb.setOffset(360, 490, 0);
						GameState.updateProp(1, -1);
					}
					if (GameState.planes[0].getShielded()) GameState.planes[0].bombUses ++;
					else {
						if (GameState.planes[1].getShielded()) GameState.planes[1].bombUses ++;
						else {
							if (GameState.planes[2].getShielded()) GameState.planes[2].bombUses ++;
						}
					}
					//game task
					if (GameState.planes[0].getBombUses() >= 3&&GameState.planes[1].getBombUses() >= 3&&GameState.planes[2].getBombUses() >= 3) {
						GameState.advanceTask(9);
					}
					// Saves the plane usage counters after each counted tap.
					GameState.savePlanes();
				} else {
					screen.setScreen(5);
				}
			} else if (Math.abs(x-shieldX) < shieldWidth/2 && Math.abs(y-shieldY) < shieldHeight/2) {
				DialogHelper.show(MainActivity.instance, "点击护盾");
				if (GameState.props[2].count > 0) {
					// A shield only takes a charge when the plane is in normal mode, so tapping
					// while shielded keeps the charge.
					if (screen.player.plane.normalMode) {
						PlaneFightView.effectPlayer.play(7, false);
						screen.player.plane.setNormalMode(false);
						GameState.updateProp(2, -1);
					}
				} else {
					screen.setScreen(5);
				}
			} else if (Math.abs(x-healX) < healWidth/2 && Math.abs(y-healY) < healHeight/2) {
				DialogHelper.show(MainActivity.instance, "点击加血");
				if (GameState.props[4].count > 0) {
					// A heal is only used when health is below max, so a tap at full health keeps
					// the charge.
					if (screen.player.plane.health < screen.player.plane.maxHealth) {
						PlaneFightView.effectPlayer.play(14, false);
						screen.applyPowerup(2);
						GameState.updateProp(4, -1);
					}
				} else {
					screen.setScreen(5);
				}
			} else if (Math.abs(x-menuX) < menuWidth/2 && Math.abs(y-menuY) < menuHeight/2) {
				screen.setScreen(3);
			}
			if (this.speedUnlocked && Math.abs(x-speedX) < speedWidth/2 && Math.abs(y-speedY) < speedHeight/2) {
				DialogHelper.show(MainActivity.instance, "点击急速能量");
				if (GameState.props[3].count > 0) {
					if (!screen.player.plane.speedBoosted) {
						PlaneFightView.effectPlayer.play(14, false);
						screen.player.plane.boostedWaveCount = 0;
						screen.player.plane.speedBoosted = true;
						GameState.updateProp(3, -1);
					}
					if (GameState.planes[0].getShielded()) GameState.planes[0].boostUses ++;
					else {
						if (GameState.planes[1].getShielded()) GameState.planes[1].boostUses ++;
						else {
							if (GameState.planes[2].getShielded()) GameState.planes[2].boostUses ++;
						}
					}
					//game task
					if (GameState.planes[0].getBoostUses() >= 3&&
							GameState.planes[1].getBoostUses() >= 3&&
							GameState.planes[2].getBoostUses() >= 3) {
						GameState.advanceTask(10);
					}
					GameState.savePlanes();
					
					// Hides the speed button after any tap with a charge; this also stops the
					// gauge in update.
					this.speedUnlocked = false;
				} else {
					screen.setScreen(5);
				}
			}
		}

	}
	
	/**
	 * Recomputed in full on every update, not added to.
	 */
	private int score;
	
	public void update() {
		// Example: 3 of kindA, 1 of kindD and a powerCount of 2 give 60 + 200 + 20 = 280.
		this.score = this.screen.kindA*20 + this.screen.kindB*50 + this.screen.kindC*100 + this.screen.kindD*200 + this.screen.powerCount*10;
		// The score is computed before this return, so it stays current while the guide pauses the
		// gauge and the bomb.
		if (GameState.getFirst()==0 && screen.listener.overlay!=null&&screen.listener.overlay.isActive()) {
			return;
		}
		if (this.speedUnlocked) {
			// Grows by 3 only when the timer is idle, so filling runs at the timer's pace: 0,
			// 3, ..., 108, 111, which takes 37 steps. The next call then clears the flag.
			if (this.gaugeProgress < 109) {
				if (this.gaugeTimer.idle) {
					this.gaugeProgress += 3;
					this.gaugeTimer.start(0.1f);
				}
			} else {
				this.speedUnlocked = false;
			}
		}
		if (!screen.bombActive) {
			// The bomb sprite is released as soon as its last frame is reached, and the blast
			// sprite takes over.
			if (this.superBomb != null&&this.superBomb.isLastFrame()) {
				this.superBlast = new SpriteAnimator(
						ResourceCache.loadSprite("chaojizhadan_2", (byte)1));
				this.superBomb.release();
				ResourceCache.releaseSprite(this.superBomb.name);
				this.superBomb = null;
			}
			if (this.superBlast != null) {
				// Moves the blast up 50 per update from y 1680; after 34 updates (1700) it ends,
				// the bomb counts as active and its timer runs for the plane's bombDuration.
				this.blastProgress += 50;
				if (this.blastProgress > 1680) {
					this.blastProgress = 0;
					this.screen.bombActive = true;
					this.screen.manjiTimer.start(this.screen.player.plane.bombDuration);
					this.superBlast.release();
					ResourceCache.releaseSprite(this.superBlast.name);
					this.superBlast = null;
				}
			}
		}
	}
	
	/**
	 * Each guide stage accepts a tap only on its own button (6 speed, 7 shield, 8 bomb). A hit
	 * closes the overlay and calls setScreen(2); a miss does nothing.
	 */
	public void onGuideTouch(MotionEvent event) {
		int x = (int)(event.getX()/MainActivity.scaleX);
		int y = (int)(event.getY()/MainActivity.scaleY);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (screen.listener.overlay.getStage() == 6) {
				if (Math.abs(x-this.speedX) < this.speedWidth/2 && Math.abs(y-this.speedY) < this.speedHeight/2) {
					if (!screen.player.plane.speedBoosted) {
						PlaneFightView.effectPlayer.play(14, false);
						screen.player.plane.boostedWaveCount = 0;
						screen.player.plane.speedBoosted = true;
						GameState.updateProp(3, -1);
					}
					// Hides the speed button even when no boost started.
					screen.itemBar.speedUnlocked = false;
					screen.listener.overlay.setShowing(false);
					screen.listener.overlay.setActive(false);
					screen.setScreen(2);
		        }
			} else if (screen.listener.overlay.getStage() == 7) {
				if (Math.abs(x-this.shieldX) < this.shieldWidth/2 && Math.abs(y-this.shieldY) < this.shieldHeight/2) {
					if (screen.player.plane.normalMode) {
						PlaneFightView.effectPlayer.play(7, false);
						screen.player.plane.setNormalMode(false);
						GameState.updateProp(2, -1);
					}
					screen.listener.overlay.setShowing(false);
					screen.listener.overlay.setActive(false);
					screen.setScreen(2);
		        }
			} else if (screen.listener.overlay.getStage() == 8) {
				if (Math.abs(x-this.bombX) < this.bombWidth/2 && Math.abs(y-this.bombY) < this.bombHeight/2) {
					// Unlike onTouch, this does not check the prop count or whether a bomb sprite
					// already exists.
					if (!screen.bombActive) {
						PlaneFightView.effectPlayer.play(14, false);
						this.superBomb = new SpriteAnimator(
								ResourceCache.loadSprite("chaojizhadan", (byte)1));
						this.superBomb.setOffset(360, 490, 0);
						GameState.updateProp(1, -1);
					}
					screen.listener.overlay.setShowing(false);
					screen.listener.overlay.setActive(false);
					screen.setScreen(2);
		        }
			}
		}
	}

	/**
	 * After this, draw and onTouch need loadBitmaps to run again.
	 */
	public void release() {
		for (int i=0; i<this.bitmaps.length; i++) this.bitmaps[i] = null;
		this.bitmaps = null;
		this.gaugeProgress = 0;
	}
}
