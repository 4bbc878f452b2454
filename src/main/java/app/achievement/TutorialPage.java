/*
 * Runs a per-level dialogue screen. start records the level and mode, loads the background and the
 * three portraits, and clears finished. draw then paints the background, the current line's
 * portrait and its text. Each tap release advances step until the last line, when finish resets
 * the state, drops the images and hands control onward: a debriefing ends by calling
 * stageResult.setState(0), and a briefing ends by calling setScreen(10).
 */
package app.achievement;

import android.game.planefight.MainActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.ResourceCache;

/**
 * Plays one dialogue per level, advancing one line per tap. debriefing picks debriefingTexts,
 * otherwise briefingTexts. level must be 0–11.
 */
public class TutorialPage {
	/**
	 * briefingIconIndexes is read with the same [level][step], so each of its rows must be at least
	 * as long as the matching row here.
	 */
	private static final String[][] briefingTexts = {{"这是你们毕业后的第一个任务，调查无名区域","保证完成任务"},
		                                           {"教官指派我们找到他们的补给点","我已经找到了，守卫很森严呢。"},
		                                           {"有这样战队的敌人，他们是谁？","根据线索，烈焰星球有他们的指挥中心","那你们前去查明，注意安全"},
		                                           {"看来他们的技术很强大，不过还是查到了他们的老巢","好的教官，这次一定要查到一些有用的东西"},
		                                           {"卡蒙？那不是炼狱星很有名的指挥官么","看来事情严重了，我们需要更多的信息。"},
		                                           {"据调查，那里是一颗死亡星，所以不会是大本营","万事小心，防范敌人的陷阱"},
		                                           {"这是上次死亡星获得的战略星图","你跟随大部队前往这里，查出他们是谁","保证完成任务"},
		                                           {"没想到炼狱星人已经到了这里","他们的战斗力很强呢，战机也比较先进","只要做好准备，联邦的战机可以战胜一切敌人"},
		                                           {"奇怪，突然之间炼狱星人都消失了","他们撤退了，我们的信息部已经截获他们的撤退路线","这次一定要打疼他们"},
		                                           {"这次一定要打疼他们","他们还是很聪明的，应该有两手准备。"},
		                                           {"我们已经追查到炼狱星虫洞跳跃坐标","看来是要打上门了"},
		                                           {"前面就是炼狱星，这将是我们最后一战，你们小心。","教官，我们一定会消灭他们的","战斗吧，我已经热血沸腾了。"}};
	
	/**
	 * Indexed [level][step] in the same way as briefingTexts. Its rows are paired with
	 * debriefingIconIndexes, and the row lengths match there.
	 */
	private static final String[][] debriefingTexts = {{"这些敌人很奇怪，我要追踪调查","好的，那我回去报告教官"},
		                                          {"没想到有这样一个大家伙，好险","看来这次要立功了"},
		                                          {"这不可能是指挥中心，人太少了","是的，我们被骗了"},
		                                          {"这帮混蛋果然厉害","那个指挥官叫卡蒙，好像在哪听过。"},
		                                          {"在他们嘴里知道了一个地方，那是我们下一个目标","我更关心他们的实力。"},
		                                          {"看来教官还是有先见之明的","是啊，这个大家伙真难对付"},
		                                          {"炼狱星人离这里有两个维度的距离，为什么来这儿？","这个问题还是让高层去思考吧"},
		                                          {"幸亏带了超级炸弹，不然这次就玩完了","这是战争，不存在幸亏","知道啦，啰嗦"},
		                                          {"不对，我们获得的撤退路线是假的","哼，早就猜到了，所以···"},
		                                          {"不对，我们获得的撤退路线是假的","这是战略，虽然很残忍"},
		                                          {"炼狱星系外围防御也严密到如此程度了么","看来这里真的是他们的老巢了"},
		                                          {"前面就是炼狱星，这将是我们最后一战，你们小心。","教官，我们一定会消灭他们的","战斗吧，我已经热血沸腾了。"}};

	// speaker portrait per dialogue line; a value without a portrait draws none
	private static final int[][] briefingIconIndexes = {{0,1},{2,1},{0,1,0},{0,1},{0,1},{1,0},{1,0,1},{0,2,1},{2,0,1},{2,1},{0,1},{0,2,1}};
	/**
	 * icons holds only three bitmaps, so only values 0 to 2 are valid indexes; the if chain in
	 * draw keeps any other value, such as the 3 in the last row, away from icons.
	 */
	private static final int[][] debriefingIconIndexes = {{1,2},{1,2},{2,1},{2,1},{0,1},{2,1},{2,1},{2,1,2},{2,1},{2,1},{2,1},{3,2,1}};
		
	private Bitmap background;
	private Bitmap[] icons;
	/**
	 * Index of the line shown within the current row. start does not touch it; only finish resets
	 * it to 0.
	 */
	private int step;
	private int level;
	/**
	 * Starts true, so draw and handleTouch do nothing until start has loaded the images.
	 */
	private boolean finished = true;
	private boolean debriefing;
	
	public void loadImages() {
		background = ResourceCache.loadBitmap("jiaoxue_4");
		// Portrait index 0, 1 and 2 here must match the index values in the icon tables and the
		// anchor positions chosen in draw.
		icons = new Bitmap[3];
		icons[0] = ResourceCache.loadBitmap("jiaoxue_1");
		icons[1] = ResourceCache.loadBitmap("jiaoxue_3");
		icons[2] = ResourceCache.loadBitmap("jiaoxue_2");
	}
	
	public void start(int level, boolean debriefing) {
		this.level = level;
		this.debriefing = debriefing;
		// Images are loaded on every start because finish releases them after each dialogue.
		loadImages();
		finished = false;
	}
	
	public void draw(Canvas c, Paint p) {
		if ( !finished ) {
			CanvasDrawer.drawAlignedBitmap(c, p, background, 360, 640, 3);	
			if ( debriefing ) {
				// Each portrait index has its own fixed anchor point, and it is the same for
				// briefing and debriefing.
				if ( debriefingIconIndexes[level][step] == 0 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[debriefingIconIndexes[level][step]], 480, 60, 0);
				} else if ( debriefingIconIndexes[level][step] == 1 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[debriefingIconIndexes[level][step]], 0, 20, 0);
				} else if ( debriefingIconIndexes[level][step] == 2 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[debriefingIconIndexes[level][step]], 274, 40, 0);
				}
				CanvasDrawer.drawMultilineText(c, debriefingTexts[level][step], false, 40, 360, 640, 420, 40, 0xffffff, 3);
			} else {
				if ( briefingIconIndexes[level][step] == 0 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[briefingIconIndexes[level][step]], 480, 60, 0);
				} else if ( briefingIconIndexes[level][step] == 1 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[briefingIconIndexes[level][step]], 0, 20, 0);
				} else if ( briefingIconIndexes[level][step] == 2 ) {
					CanvasDrawer.drawAlignedBitmap(c, p, icons[briefingIconIndexes[level][step]], 274, 40, 0);
				}
				CanvasDrawer.drawMultilineText(c, briefingTexts[level][step], false, 40, 360, 640, 420, 40, 0xffffff, 3);
			}
		}
	}
	
	public void handleTouch(MotionEvent event) {
		if ( !finished ) {
			int x = (int)(event.getX() / MainActivity.scaleX);
			int y = (int)(event.getY() / MainActivity.scaleY);
						
			// A step advances on finger release only. Example: a level 2 briefing has three lines,
			// so taps move step from 0 to 1 to 2, and the third tap finishes and switches to
			// screen 10.
			if ( event.getAction() == MotionEvent.ACTION_UP ) {	
				if ( debriefing ) {
					if ( step < debriefingTexts[level].length - 1 ) {
						step++;
					} else {
						// finish runs before the hand-off so this page is already inactive and its
						// images are cleared when the next screen takes over.
						this.finish();
						MainActivity.gameView.gameScreen.stageResult.setState(0);
					}
				} else {
					if ( step < briefingTexts[level].length - 1 ) {
						step++;
					} else {
						this.finish();
						MainActivity.gameView.setScreen(10);
					}
				}
			}
			
			if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			}
			
			if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
			}
		}
	}
	
	public void finish() {
		finished = true;
		step = 0;
		level = 0;
		// After this the bitmap fields are null; draw is then skipped because finished is true.
		release();
	}
	
	/**
	 * True only between start and the final tap's call to finish.
	 */
	public boolean isActive() {
		return !finished;
	}
	
	/**
	 * Clears each slot of icons before dropping the array, then leaves icons null until loadImages
	 * runs again.
	 */
	public void release() {
		background = null;
		for ( int i = 0; i < icons.length; i++ ) {
			icons[i] = null;
		}
		icons = null;		
	}
}
