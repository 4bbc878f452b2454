/*
 * Runs the upgrade screen for plane slots 0 to 2. Players pick a plane with wrapping arrows, buy
 * it with coins (props[0]), and raise its level either with coins at once or through a paid offer
 * that finishes later. load starts a ResourceLoader thread. Then update advances the preview and
 * polls MainActivity.payState, draw paints the layers, and handleTouch routes each event to one
 * handler in priority order. release frees the assets at the end. The methods share the static
 * GameState arrays and two static flags that route frames and input to overlays: miniGameOpen for
 * the special offer panel and GameScreen.restartRequested for the coin shop. pendingPurchase
 * carries a confirmed offer from handleDialogTouch to the payState check in update.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.game.planefight.ShopConfig;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.achievement.SpecialOfferPanel;
import app.effects.Bullet;
import app.effects.ItemConfig;
import app.effects.ParticleSystem;
import app.effects.PlaneConfig;
import app.game.CanvasDrawer;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.sprite.SpriteAnimator;

import java.util.Vector;

/**
 * Upgrade screen for plane slots 0 to 2. While running is false, update, draw and input all return
 * early. load clears it before starting the loader thread, so frames arriving during loading
 * never touch fields that are not yet set.
 */
public class UpgradeScreen2 {
	public PlaneFightView game;
	public int imageCount = 17;
	/**
	 * draw passes hitXs and hitYs to both the selected plane's checkCollisions and the selected
	 * worker's resolveHits on every frame, so the two calls share one pair of vectors.
	 */
	public Vector hitXs = new Vector<>();
	public Vector hitYs = new Vector<>();
	ParticleSystem particles;
	SpriteAnimator planeGlow;
	/**
	 * giftButton and planeGlow are drawn on every frame at offset (0,0). buyButton is drawn only
	 * while the selected plane's getFrozen() is false.
	 */
	SpriteAnimator giftButton;
	SpriteAnimator buyButton;
	/**
	 * Built by openCoinShop. update, draw and touch use it only while GameScreen.restartRequested
	 * is set, and release recycles it only in that case.
	 */
	private GameScreen coinShop;
	// product whose payment is awaiting a result, -1 for none
	private int pendingPurchase = -1;
	/**
	 * setState(0, slot) marks a paid offer for that slot, and setState(3, 0) marks the
	 * out-of-coins prompt. handleDialogTouch branches on these states when the dialog is
	 * confirmed.
	 */
	PromptDialog dialog;
	public Bitmap[] bitmaps;
	/**
	 * ACTION_DOWN sets at most one of the three pressed flags, and any ACTION_UP clears all three.
	 * While a flag is set, draw paints that button at 1.2f scale.
	 */
	private boolean confirmPressed;
	private boolean upgradeAPressed;
	private boolean upgradeBPressed;
	/**
	 * With pulseDirection 0, animOffset counts up until it passes 10. With 1, it counts down until
	 * it drops below 0. Starting from 0, it runs 0..11, then 10..-1, and repeats, so it stays
	 * within -1..11.
	 */
	private int animOffset;
	private int pulseDirection;
	/**
	 * Used as a timer. update restarts it with 0.2f each time it reports idle.
	 */
	Buff spawnTimer;
	/**
	 * Index into GameState.planes, kept in 0..2 because the arrows wrap. It is also the row into
	 * the PlaneConfig tables, and selectedSlot + 1 is the row into ItemConfig.levelUpgradeTable
	 * and thresholdTable.
	 */
	public int selectedSlot;
	/**
	 * Index into GameState.workers. It is only read in this class and is never changed here.
	 */
	public int selectedType;
	/**
	 * Button positions are centres in the virtual screen that handleTouch maps touches into. A hit
	 * means the distance from the centre is less than half the size on each axis, using integer
	 * halves. For example, the prev arrow (50,640, 94x101) accepts x 4..96 and y 591..689.
	 */
	int prevButtonX = 50;
	int prevButtonY = 640;
	int prevButtonWidth = 94;
	int prevButtonHeight = 101;
	int nextButtonX = 670;
	int nextButtonY = 640;
	int nextButtonWidth = 94;
	int nextButtonHeight = 101;
	/**
	 * Confirm accepts x 253..467 and y 1193..1259, because the half sizes are 109 and 34.
	 */
	int confirmButtonX = 360;
	int confirmButtonY = 1226;
	int confirmButtonWidth = 218;
	int confirmButtonHeight = 68;
	/**
	 * Used by the coin upgrade button in handleTouch and as the anchor for the upgrade cost label
	 * in draw.
	 */
	int upgradeAButtonX = 180;
	int upgradeAButtonY = 1044;
	int upgradeAButtonWidth = 203;
	int upgradeAButtonHeight = 77;
	/**
	 * Used by the paid-offer button that opens the dialog in state 0.
	 */
	int upgradeBButtonX = 545;
	int upgradeBButtonY = 1044;
	int upgradeBButtonWidth = 203;
	int upgradeBButtonHeight = 77;
	/**
	 * This 220x220 box accepts x 511..729 and y 91..309 and opens the special offer panel.
	 */
	int miniGameButtonX = 620;
	int miniGameButtonY = 200;
	int miniGameButtonWidth = 220;
	int miniGameButtonHeight = 220;
	/**
	 * These coordinates place the drawn back icon. handleTouch tests the back tap around (80,50)
	 * and uses only backButtonWidth and backButtonHeight from this set.
	 */
	int backButtonX = 100;
	int backButtonY = 90;
	int backButtonWidth = 115;
	int backButtonHeight = 123;
	/**
	 * Static, so its value is shared with any other code that reads UpgradeScreen2.miniGameOpen.
	 * While it is set, update, draw and touch hand control to miniGame.
	 */
	public static boolean miniGameOpen;
	/**
	 * Holds SpriteAnimator flashes added by addFlashEffect. draw removes each one once it reaches
	 * its last frame.
	 */
	Vector effects;
	/**
	 * Being volatile, a write on one thread is seen by the threads that test it in update, draw,
	 * onKeyDown and handleTouch.
	 */
	volatile boolean running;
	SpecialOfferPanel miniGame;

	/**
	 * Stores only the view. Every other field stays unset until the loader started by load has
	 * run.
	 */
	public UpgradeScreen2(PlaneFightView aGame) {
		game = aGame;
	}

	public void load() {
		running = false;
		// The view is put into its loading state before the thread starts, so it is already set
		// when loading begins.
		game.setLoading(true);
		new Thread(new ResourceLoader(this)).start();
	}

	public void update(int delta) {
		if (!running) {
			return;
		}
		// Both use the current selectedSlot and selectedType, so after an arrow tap the next frame
		// drives the newly selected plane.
		GameState.planes[selectedSlot].fire();
		GameState.workers[selectedType].fireSideShots();
		particles.updateAll();
		// Every time spawnTimer goes idle, one more particle spawn happens and it is restarted
		// with 0.2f, so spawns repeat for as long as the screen runs.
		if (spawnTimer.isIdle()) {
			particles.spawn();
			spawnTimer.start(0.2f);
		}
		// Runs once per frame. draw uses the result to shift the left arrow right by animOffset
		// and the right arrow left by the same amount.
		switch (pulseDirection) {
		case 0:
			animOffset++;
			if (animOffset > 10) {
				pulseDirection = 1;
			}
			break;
		case 1:
			animOffset--;
			if (animOffset < 0) {
				pulseDirection = 0;
			}
			break;
		}
		// Payment results are polled only when neither the panel nor the coin shop is open. A
		// result that arrives meanwhile waits in payState.
		if (miniGameOpen) {
			updateMiniGame();
		} else if (GameScreen.restartRequested) {
			coinShop.update();
		} else if (MainActivity.payState == 2) {
			MainActivity.payState = 0;
			switch (pendingPurchase) {
			case 0:
				GameState.planes[0].levelIndex = 4;
				GameState.savePlanes();
				GameState.savePlanes();
				GameState.advanceTask(21);
				if (GameState.planes[0].levelIndex == 4) {
					GameState.advanceTask(23);
				}
				break;
			case 1:
				GameState.planes[1].levelIndex = 4;
				GameState.savePlanes();
				GameState.advanceTask(21);
				if (GameState.planes[1].levelIndex == 4) {
					GameState.advanceTask(23);
				}
				break;
			case 2:
				GameState.planes[2].levelIndex = 4;
				GameState.savePlanes();
				GameState.advanceTask(21);
				if (GameState.planes[2].levelIndex == 4) {
					GameState.advanceTask(23);
				}
				break;
			}
			pendingPurchase = -1;
		} else if (MainActivity.payState == 3) {
			MainActivity.payState = 0;
			pendingPurchase = -1;
		}
	}

	/**
	 * Only the back key is handled, and only when no dialog, panel or coin shop is up
	 * and GameState.getFirst() is not 0.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
		if (!running) {
			return;
		}
		if (dialog != null && dialog.isVisible()) {
			return;
		}
		if (GameState.getFirst() == 0) {
			return;
		}
		if (miniGameOpen) {
			return;
		}
		if (GameScreen.restartRequested) {
			return;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Uses the same target screen as a tap on the back icon.
			game.setScreen(2);
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		if (!running) {
			return;
		}
		// 绘制背景图片
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[0], 0, 0, 0);
		particles.draw(canvas, paint);
		planeGlow.draw(canvas, paint, 0, 0);
		// Hit checks run before the plane and worker are drawn, using the same hitXs and hitYs
		// vectors for both.
		GameState.planes[selectedSlot].checkCollisions(canvas, paint, hitXs, hitYs);
		GameState.workers[selectedType].resolveHits(canvas, paint, hitXs, hitYs);
		GameState.planes[selectedSlot].draw(canvas, paint);
		GameState.workers[selectedType].draw(canvas, paint);

		// The loop walks backwards so that removing a finished effect does not shift any element
		// that has not been visited yet.
		int effectCount = effects.size();
		while (--effectCount >= 0) {
			SpriteAnimator aEffect = (SpriteAnimator) effects.elementAt(effectCount);
			if (!aEffect.isLastFrame()) {
				aEffect.draw(canvas, paint, 0, 0);
			} else {
				// Releases the "sanguang" sound once per finished effect, pairing with the
				// loadSprite in addFlashEffect.
				effects.removeElement(aEffect);
				aEffect.release();
				ResourceCache.releaseSprite("sanguang");
			}
		}

		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[1], 0, 0, 0);
		// 绘制左右箭头
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[2], 30, 140, 0);
		// Arrow positions match the prev and next button centres, moved by the pulse offset.
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[3], animOffset + 50, 640, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[4], 670 - animOffset, 640, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[16], 550, 107, 3);
		// Coin balance props[0].count, drawn as digits from bitmaps[12].
		CanvasDrawer.drawNumber(canvas, paint, bitmaps[12], GameState.props[0].count, 590, 100, 0);
		drawStats(canvas, paint);
		// 绘制升级按钮和确定按钮
		if (GameState.planes[selectedSlot].getFrozen()) {

			CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[16], upgradeAButtonX - 50, upgradeAButtonY + 65, 3);
			CanvasDrawer.drawNumber(canvas, paint, bitmaps[12],ItemConfig.levelUpgradeTable[selectedSlot+1][GameState.planes[selectedSlot].getGrade()-1],
					upgradeAButtonX - 30, upgradeAButtonY + 60, 0);

			if (upgradeAPressed) {
				CanvasDrawer.drawScaledBitmap(canvas, paint, bitmaps[6], 1.2f, upgradeAButtonX, upgradeAButtonY, 3);
			} else {
				CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[6], upgradeAButtonX, upgradeAButtonY, 3);
			}
			if (upgradeBPressed) {
				CanvasDrawer.drawScaledBitmap(canvas, paint, bitmaps[7], 1.2f, upgradeBButtonX, upgradeBButtonY, 3);
			} else {
				CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[7], upgradeBButtonX, upgradeBButtonY, 3);
			}
			if (confirmPressed) {
				CanvasDrawer.drawScaledBitmap(canvas, paint, bitmaps[5], 1.2f, confirmButtonX, confirmButtonY, 3);
			} else {
				CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[5], confirmButtonX, confirmButtonY, 3);
			}
		} else {
			// 未购买
			buyButton.draw(canvas, paint, 0, 0);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[16], 330, 1240, 3);
			CanvasDrawer.drawNumber(canvas, paint, bitmaps[12], ItemConfig.thresholdTable[selectedSlot + 1], 345, 1230, 0);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[14], upgradeAButtonX, upgradeAButtonY, 3);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[15], upgradeBButtonX, upgradeBButtonY, 3);
			// For a plane that is not bought, confirm appears only when levelIndex is already 4 or
			// more.
			if (GameState.planes[selectedSlot].levelIndex >= 4) {
				if (confirmPressed) {
					CanvasDrawer.drawScaledBitmap(canvas, paint, bitmaps[5], 1.2f, confirmButtonX, confirmButtonY, 3);
				} else {
					CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[5], confirmButtonX, confirmButtonY, 3);
				}
			}
		}
		//left corner特性图标
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[13], backButtonX, backButtonY, 3);
		giftButton.draw(canvas, paint, 0, 0);
		// Overlays are painted last: panel, then coin shop, then dialog, so the dialog ends up on
		// top.
		if (miniGameOpen) {
			drawMiniGame(canvas, paint);
		}
		if (GameScreen.restartRequested) {
			coinShop.draw(canvas, paint);
		}
		if (dialog != null && dialog.isVisible()) {
			dialog.draw(canvas, paint);
		}
	}

	public void handleTouch(MotionEvent event) {
		if (!running) {
			return;
		}
		// Priority order: dialog, coin shop, first-run overlay, special offer panel, then the
		// screen itself. Only the first match gets the event.
		if (dialog != null && dialog.isVisible()) {
			handleDialogTouch(event);
		} else if (GameScreen.restartRequested) {
			coinShop.onTouch(event);
		} else if (game.overlay != null && GameState.getFirst() == 0) {
			handleTutorialTouch(event);
		} else if (miniGameOpen) {
			handleMiniGameTouch(event);
		} else {
			//选中的子弹对象
			Bullet aBullet;
			//转换到模拟屏幕上的坐标
			int touchX = (int) (event.getX() / MainActivity.scaleX);
			int touchY = (int) (event.getY() / MainActivity.scaleY);
			if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
				if ((Math.abs(touchX - confirmButtonX) < confirmButtonWidth / 2)
						&& (Math.abs(touchY - confirmButtonY) < confirmButtonHeight / 2)) {
					confirmPressed = true;
				} else if ((Math.abs(touchX - upgradeAButtonX) < upgradeAButtonWidth / 2)
						&& (Math.abs(touchY - upgradeAButtonY) < upgradeAButtonHeight / 2)) {
					upgradeAPressed = true;
				} else if ((Math.abs(touchX - upgradeBButtonX) < upgradeBButtonWidth / 2)
						&& (Math.abs(touchY - upgradeBButtonY) < upgradeBButtonHeight / 2)) {
					upgradeBPressed = true;
				}
			}
			// The action is chosen by where the release lands, not by where the press started. All
			// pressed highlights clear on any release.
			if ((event.getAction() == MotionEvent.ACTION_UP)) {
				confirmPressed = false;
				upgradeAPressed = false;
				upgradeBPressed = false;

				// buy button of a plane not owned yet
				if ((Math.abs(touchX - 360+5) < 62) && (Math.abs(touchY - 1140) < 70)) {
					if((GameState.planes[selectedSlot].getFrozen())==false)
					{
						// A purchase sets the plane frozen, activates the selected worker, deducts
						// the price and saves planes and workers. Sound 3 plays whether or not the
						// coins were enough.
						if (GameState.props[0].count >= ItemConfig.thresholdTable[selectedSlot + 1]) {
							GameState.planes[selectedSlot].setFrozen(true);
							GameState.workers[selectedType].setActive(true);
							GameState.updateProp(0,-ItemConfig.thresholdTable[selectedSlot + 1]);
							GameState.savePlanes();
							GameState.saveWorkers();
						} else {
							dialog.show("哎呀呀~没有金币金币了快去领取吧！");
							dialog.setState(3, 0);
						}
						PlaneFightView.effectPlayer.play(3, false);
					}
				}
				else if ((Math.abs(touchX - confirmButtonX) < confirmButtonWidth / 2)
						&& (Math.abs(touchY - confirmButtonY) < confirmButtonHeight / 2)) {
					// Only a bought plane proceeds to screen 9, but the click sound always plays.
					if(GameState.planes[selectedSlot].getFrozen())
					{
						game.setScreen(9);
					}
					PlaneFightView.effectPlayer.play(3, false);
				}
				else if ((Math.abs(touchX - prevButtonX) < prevButtonWidth / 2)
						&& (Math.abs(touchY - prevButtonY) < prevButtonHeight / 2)) {
					// Steps back with wrap-around, so 0 goes to 2. The old plane loses its shield,
					// and the new one gains it with powerLevel 3. Then a flash is added, both
					// bullet lists are emptied by recycling and removing index 0 until none
					// remain, and planes and workers are saved.
					if (selectedSlot > 0) {
						GameState.planes[selectedSlot].setShielded(false);
						selectedSlot--;
						GameState.planes[selectedSlot].setShielded(true);
						GameState.planes[selectedSlot].powerLevel = 3;
					} else {
						GameState.planes[selectedSlot].setShielded(false);
						selectedSlot = 2;
						GameState.planes[selectedSlot].setShielded(true);
						GameState.planes[selectedSlot].powerLevel = 3;
					}
					addFlashEffect();
					while (PlaneFightView.bulletManager.playerBullets.size() > 0) {
						aBullet = (Bullet) PlaneFightView.bulletManager.playerBullets.elementAt(0);
						aBullet.recycle();
						PlaneFightView.bulletManager.playerBullets.removeElementAt(0);
					}
					while (PlaneFightView.bulletManager.turretBullets.size() > 0) {
						aBullet = (Bullet) PlaneFightView.bulletManager.turretBullets.elementAt(0);
						aBullet.recycle();
						PlaneFightView.bulletManager.turretBullets.removeElementAt(0);
					}
					GameState.savePlanes();
					GameState.saveWorkers();
					PlaneFightView.effectPlayer.play(3, false);
				}
				else if ((Math.abs(touchX - nextButtonX) < nextButtonWidth / 2)
						&& (Math.abs(touchY - nextButtonY) < nextButtonHeight / 2)) {
					// Mirror of the prev arrow: slot 2 wraps to 0. The rest of the sequence is the
					// same.
					if (selectedSlot < 2) {
						GameState.planes[selectedSlot].setShielded(false);
						selectedSlot++;
						GameState.planes[selectedSlot].setShielded(true);
						GameState.planes[selectedSlot].powerLevel = 3;
					} else {
						GameState.planes[selectedSlot].setShielded(false);
						selectedSlot = 0;
						GameState.planes[selectedSlot].setShielded(true);
						GameState.planes[selectedSlot].powerLevel = 3;
					}
					addFlashEffect();
					while (PlaneFightView.bulletManager.playerBullets.size() > 0) {
						aBullet = (Bullet) PlaneFightView.bulletManager.playerBullets.elementAt(0);
						aBullet.recycle();
						PlaneFightView.bulletManager.playerBullets.removeElementAt(0);
					}
					while (PlaneFightView.bulletManager.turretBullets.size() > 0) {
						aBullet = (Bullet) PlaneFightView.bulletManager.turretBullets.elementAt(0);
						aBullet.recycle();
						PlaneFightView.bulletManager.turretBullets.removeElementAt(0);
					}
					GameState.savePlanes();
					GameState.saveWorkers();
					PlaneFightView.effectPlayer.play(3, false);
				}
				else if ((Math.abs(touchX - upgradeAButtonX) < upgradeAButtonWidth / 2)
						&& (Math.abs(touchY - upgradeAButtonY) < upgradeAButtonHeight / 2)) {
					// Slot 0 goes straight to payment, while slots 1 and 2 first require
					// getFrozen() and otherwise only log. The cost column is levelIndex - 1. For
					// example, slot 0 at level 1 reads levelUpgradeTable[1][0].
					if (selectedSlot == 0) {
						MainActivity.instance.payWithCoins("强化雷暴战机",
								ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[0].levelIndex - 1]);
						// Cost is levelUpgradeTable[selectedSlot + 1][level - 1], so level must be
						// 1..4. Coins are deducted and the level raised only if the balance covers
						// the cost and the level is below 4, which caps it at 4. payWithCoins is
						// called before either check.
						if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[0].levelIndex - 1]) {
							if (GameState.planes[0].levelIndex < 4) {
								GameState.updateProp(0,-ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[0].levelIndex - 1]);
								GameState.planes[0].levelIndex += 1;
								GameState.savePlanes();
								GameState.advanceTask(21);
								if (GameState.planes[0].levelIndex == 4) {
									GameState.advanceTask(23);
								}
							} else {
								System.out.println("已达到满级！");
							}
						} else {
							dialog.show("哎呀呀~没有金币金币了快去领取吧！");
							dialog.setState(3, 0);
						}
					} else if (selectedSlot == 1) {
						if (GameState.planes[1].getFrozen()) {
							MainActivity.instance.payWithCoins("强化炙焰战机",
								ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[1].levelIndex - 1]);
							if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[1].levelIndex - 1]) {
								if (GameState.planes[1].levelIndex < 4) {
									GameState.updateProp(0,-ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[1].levelIndex - 1]);
									GameState.planes[1].levelIndex += 1;
									GameState.savePlanes();
									GameState.advanceTask(21);
									if (GameState.planes[1].levelIndex == 4) {
										GameState.advanceTask(23);
									}
								} else {
									System.out.println("已达到满级！");
								}
							} else {
								dialog.show("哎呀呀~没有金币金币了快去领取吧！");
								dialog.setState(3, 0);
							}
						} else {
							System.out.println("未购买");
						}
					} else if (selectedSlot == 2) {
						if (GameState.planes[2].getFrozen()) {
							MainActivity.instance.payWithCoins("强化飓风战机",
								ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[2].levelIndex - 1]);
							if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[2].levelIndex - 1]) {
								if (GameState.planes[2].levelIndex < 4) {
									GameState.updateProp(0,-ItemConfig.levelUpgradeTable[selectedSlot + 1][GameState.planes[2].levelIndex - 1]);
									GameState.planes[2].levelIndex += 1;
									GameState.savePlanes();
									GameState.advanceTask(21);
									if (GameState.planes[2].levelIndex == 4) {
										GameState.advanceTask(23);
									}
								} else {
									System.out.println("已达到满级！");
								}
							} else {
								dialog.show("哎呀呀~没有金币金币了快去领取吧！");
								dialog.setState(3, 0);
							}
						} else {
							System.out.println("未购买");
						}
					}
					PlaneFightView.effectPlayer.play(3, false);
				}
				else if ((Math.abs(touchX - upgradeBButtonX) < upgradeBButtonWidth / 2)
						&& (Math.abs(touchY - upgradeBButtonY) < upgradeBButtonHeight / 2)) {
					// Opens the dialog in state 0 with the slot as its selection and calls
					// payWithRmb with product 12 + slot. The level changes only later, in update,
					// after the dialog is confirmed and payState reports 2.
					if (selectedSlot == 0) {
						if (GameState.planes[0].levelIndex < 4) {
							dialog.show(ShopConfig.productDescriptions[12]);
							dialog.setState(0, 0);
							MainActivity.instance.payWithRmb(12);
						} else {
							System.out.println("已达到满级！");
						}
					} else if (selectedSlot == 1) {
						if (GameState.planes[1].getFrozen()) {
							if (GameState.planes[1].levelIndex < 4) {
								dialog.show(ShopConfig.productDescriptions[13]);
								dialog.setState(0, 1);
								MainActivity.instance.payWithRmb(13);
							} else {
								System.out.println("已达到满级！");
							}
						} else {
							System.out.println("未购买");
						}
					} else if (selectedSlot == 2) {
						if (GameState.planes[2].getFrozen()) {
							if (GameState.planes[2].levelIndex < 4) {
								dialog.show(ShopConfig.productDescriptions[14]);
								dialog.setState(0, 2);
								MainActivity.instance.payWithRmb(14);
							} else {
								System.out.println("已达到满级！");
							}
						} else {
							System.out.println("未购买");
						}
					}
					PlaneFightView.effectPlayer.play(3, false);
				}
				else if ((Math.abs(touchX - miniGameButtonX) < miniGameButtonWidth / 2)
						&& (Math.abs(touchY - miniGameButtonY) < miniGameButtonHeight / 2)) {
					// startMiniGame runs before the flag is set, so miniGame exists by the time
					// update and draw are routed to it.
					if (!miniGameOpen) {
						startMiniGame();
						miniGameOpen = true;
					}
				}

				// This test stands outside the else-if chain, so it runs on every release. It
				// accepts x 24..136 and y -10..110.
				if ((Math.abs(touchX - 80) < backButtonWidth / 2) && (Math.abs(touchY - 50) < backButtonHeight / 2)) {
					game.setScreen(2);
					PlaneFightView.effectPlayer.play(3, false);
				}

			}
			if ((event.getAction() == MotionEvent.ACTION_MOVE)) {
			}
		}
	}

	/**
	 * Uses giftButton, buyButton, planeGlow, bitmaps, particles and dialog without null checks, so
	 * loading must have finished. Both bullet lists and the unfinished effects are emptied and
	 * every plane and worker is released.
	 */
	public void release() {
		// stopMiniGame checks for null, so it can be called whether or not the panel was opened.
		if (GameScreen.restartRequested) {
			coinShop.recycle();
			coinShop = null;
		}
		stopMiniGame();

		giftButton.release();
		buyButton.release();
		planeGlow.release();
		giftButton = null;
		planeGlow = null;
		buyButton = null;
		ResourceCache.releaseSprite("zhuangbeiqianghua_12");
		ResourceCache.releaseSprite("baoxiang");
		ResourceCache.releaseSprite("jiaoseguangxiao");

		// Each slot is cleared before the array reference is dropped.
		for (int i = 0; i < (bitmaps.length); i++) {
			bitmaps[i] = null;
		}
		bitmaps = null;
		// Every plane and worker is released, not only the selected ones.
		for (int j = 0; j < (GameState.planes.length); j++) {
			GameState.planes[j].release();
		}
		for (int k = 0; k < (GameState.workers.length); k++) {
			GameState.workers[k].release();
		}
		Bullet aBullet;
		while (PlaneFightView.bulletManager.playerBullets.size() > 0) {
			aBullet = (Bullet) PlaneFightView.bulletManager.playerBullets.elementAt(0);
			aBullet.recycle();
			PlaneFightView.bulletManager.playerBullets.removeElementAt(0);
		}
		while (PlaneFightView.bulletManager.turretBullets.size() > 0) {
			aBullet = (Bullet) PlaneFightView.bulletManager.turretBullets.elementAt(0);
			aBullet.recycle();
			PlaneFightView.bulletManager.turretBullets.removeElementAt(0);
		}
		// Each leftover effect gives back one "sanguang" reference, as draw does for finished
		// effects, so every addFlashEffect load is matched once whether the effect finished or
		// not.
		while (effects.size() > 0) {
			((SpriteAnimator) effects.elementAt(0)).release();
			effects.removeElementAt(0);
			ResourceCache.releaseSprite("sanguang");
		}
		particles.releaseAll();
		spawnTimer = null;
		dialog.recycle();
		dialog = null;
	}

	public void drawStats(Canvas canvas, Paint paint) {
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[8], 140, 145, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[8], 140, 175, 0);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, bitmaps[8], 140, 205, 0);

		// Each bar is scaled by bitmaps[9].getWidth() * value / max, where max is the slot 2,
		// grade 4 entry. For example, with a 200-pixel bar, hp 300 and maxHp 600, the bar is 200 *
		// 300 / 600 = 100 pixels. Multiplying before dividing keeps integer precision.
		int hp = PlaneConfig.hpTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1];
		int maxHp = PlaneConfig.hpTable[2][3];
		int base = PlaneConfig.baseHealthTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1];
		int maxBase = PlaneConfig.baseHealthTable[2][3];
		int points = PlaneConfig.pointsTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1];
		int maxPoints = PlaneConfig.pointsTable[2][3];
		hp = (bitmaps[9].getWidth() * hp) / maxHp;
		base = (bitmaps[9].getWidth() * base) / maxBase;
		points = (bitmaps[9].getWidth() * points) / maxPoints;

		// All three bars take their height from bitmaps[9], even when they draw bitmaps[10] and
		// bitmaps[11].
		CanvasDrawer.drawOrientedBitmap(canvas, paint, bitmaps[9], 0, 0, hp, bitmaps[9].getHeight(), 0, 143, 148, 0);
		CanvasDrawer.drawOrientedBitmap(canvas, paint, bitmaps[10], 0, 0, base, bitmaps[9].getHeight(), 0, 143, 178,0);
		CanvasDrawer.drawOrientedBitmap(canvas, paint, bitmaps[11], 0, 0, points, bitmaps[9].getHeight(), 0, 143, 208, 0);

		// Each line shows the current grade's value over column 3 of the same slot's table. The
		// third line adds percent signs.
		CanvasDrawer.drawAnchoredText(canvas, paint, (new StringBuilder(String.valueOf(
				PlaneConfig.damageTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1]))).append("/").append(PlaneConfig.damageTable[selectedSlot][3]).toString(), 25.0F, 340, 130, 0xFFFFFF, 0);
		CanvasDrawer.drawAnchoredText(canvas, paint, (new StringBuilder(String.valueOf(
				PlaneConfig.maxHealthTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1]))).append("/").append(PlaneConfig.maxHealthTable[selectedSlot][3]).toString(), 25.0F, 340, 160, 0xFFFFFF, 0);
		CanvasDrawer.drawAnchoredText(canvas, paint, (new StringBuilder(String.valueOf(
				PlaneConfig.bonusTable[selectedSlot][GameState.planes[selectedSlot].getGrade() - 1]))).append("%/").append(PlaneConfig.bonusTable[selectedSlot][3]).append("%").toString(), 25.0F, 340, 190, 0xFFFFFF, 0);

	}

	/**
	 * Down and move events are only forwarded. On release, action 0 drops the pending purchase,
	 * and action 1 acts on the dialog state: 0 starts the SMS payment, 3 opens the coin shop.
	 */
	public void handleDialogTouch(MotionEvent event) {
		if (event.getAction() == 0) {
			dialog.onTouch(event);
		}
		if (event.getAction() == 1) {
			int action = dialog.onTouch(event);

			if (action == 0) {
				pendingPurchase = -1;
				dialog.hide();
			} else if (action == 1) {
				dialog.hide();

				// getSelected() returns the slot passed as the second argument of setState(0,
				// slot). That slot maps to product 12 + slot and is stored in pendingPurchase
				// before the SMS payment starts, so update can apply it once payState reports 2.
				if (dialog.getState() == 0) {
					switch (dialog.getSelected()) {
					case 0:
						pendingPurchase = 0;
						MainActivity.instance.sendSmsPayment(12);
						break;
					case 1:
						pendingPurchase = 1;
						MainActivity.instance.sendSmsPayment(13);
						break;
					case 2:
						pendingPurchase = 2;
						MainActivity.instance.sendSmsPayment(14);
						break;
					}
				} else if (dialog.getState() == 3) {
					openCoinShop();
				}
			}
		}
		if (event.getAction() == 2) {
			dialog.onTouch(event);
		}

	}

	public void addFlashEffect() {
		// Each call loads a new reference to the "sanguang" sprite. draw or release gives it back
		// exactly once.
		SpriteAnimator aEffect = new SpriteAnimator(ResourceCache.loadSprite("sanguang", (byte) 1));
		aEffect.setOffset(360, 718, 0);
		effects.add(aEffect);
	}

	public void drawMiniGame(Canvas canvas, Paint paint) {
		if (miniGame != null) {
			miniGame.drawPanel(canvas, paint);
		}
	}

	/**
	 * Used only while the overlay exists and getFirst() is 0. A release on confirm sets level 12
	 * and leaves. A release anywhere else shows the pointer at confirm (360,1225).
	 */
	public void handleTutorialTouch(MotionEvent event) {
		int touchX = (int) (event.getX() / MainActivity.scaleX);
		int touchY = (int) (event.getY() / MainActivity.scaleY);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if ((Math.abs(touchX - confirmButtonX) < confirmButtonWidth / 2)
					&& (Math.abs(touchY - confirmButtonY) < confirmButtonHeight / 2)) {
				confirmPressed = true;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if ((Math.abs(touchX - confirmButtonX) < confirmButtonWidth / 2)
					&& (Math.abs(touchY - confirmButtonY) < confirmButtonHeight / 2)) {
				// Confirming here selects level 12, hides and deactivates the overlay, and
				// switches the view to screen 10.
				LevelMapScreen.selectedLevel = 12;
				game.overlay.setShowing(false);
				game.overlay.setActive(false);
				game.setScreen(10);
			} else {
				game.overlay.setShowing(true);
				game.overlay.setActive(false);
				game.overlay.setPosition(360, 1225);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE)
			;
	}

	public void startMiniGame() {
		// Each call builds a new panel and loads its images. stopMiniGame is the matching
		// teardown.
		miniGame = new SpecialOfferPanel();
		miniGame.loadImages();
	}

	public void handleMiniGameTouch(MotionEvent event) {
		if (miniGame != null) {
			miniGame.onTouch(event);
		}
	}

	public void stopMiniGame() {
		if (miniGame != null) {
			miniGame.release();
			miniGame = null;
		}
	}

	public void updateMiniGame() {
		if (miniGame != null) {
			miniGame.handleGameState();
		}
	}

	/**
	 * The static flag is set after loadBitmaps(), so update, draw and touch route to the shop only once
	 * it is ready.
	 */
	public void openCoinShop() {
		coinShop = new GameScreen();
		coinShop.loadBitmaps();
		GameScreen.restartRequested = true;
	}

}
