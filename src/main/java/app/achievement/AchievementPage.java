package app.achievement;

import app.effects.ItemConfig;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.state.GameState;

/**
 * Shows twelve rows of three medals each. A row whose three medals are all owned can be traded,
 * one of each, for that row's entry in rowRewards, which is added to prop 0.
 */
public class AchievementPage {
	public Bitmap[][] grayImages;
	public Bitmap[][] colorImages;
	public Bitmap[] titleImages;
	
	private int selectedIndex;
	/**
	 * Indexed [row][slot] in parallel with grayImageNames, medalNames and ItemConfig.medalTable.
	 * Changing one table's order means changing all of them.
	 */
	public String[][] colorImageNames = {{"chengjiu_13","chengjiu_15","chengjiu_17"},{"chengjiu_13","chengjiu_15","chengjiu_19"},{"chengjiu_15","chengjiu_17","chengjiu_19"},
			                        {"chengjiu_17","chengjiu_19","chengjiu_21"},{"chengjiu_15","chengjiu_17","chengjiu_21"},{"chengjiu_19","chengjiu_21","chengjiu_23"},
			                        {"chengjiu_15","chengjiu_19","chengjiu_23"},{"chengjiu_21","chengjiu_23","chengjiu_25"},{"chengjiu_19","chengjiu_21","chengjiu_25"},
			                        {"chengjiu_13","chengjiu_21","chengjiu_25"},{"chengjiu_19","chengjiu_21","chengjiu_27"},{"chengjiu_23","chengjiu_25","chengjiu_27"}};
	public String[][] grayImageNames = {{"chengjiu_14","chengjiu_16","chengjiu_18"},{"chengjiu_14","chengjiu_16","chengjiu_20"},{"chengjiu_16","chengjiu_18","chengjiu_20"},
			                        {"chengjiu_18","chengjiu_20","chengjiu_22"},{"chengjiu_16","chengjiu_18","chengjiu_22"},{"chengjiu_20","chengjiu_22","chengjiu_24"},
			                        {"chengjiu_16","chengjiu_20","chengjiu_24"},{"chengjiu_22","chengjiu_24","chengjiu_26"},{"chengjiu_20","chengjiu_22","chengjiu_26"},
			                        {"chengjiu_14","chengjiu_22","chengjiu_26"},{"chengjiu_20","chengjiu_22","chengjiu_28"},{"chengjiu_24","chengjiu_26","chengjiu_28"}};
	public String[][] medalNames = {{"紫心勋章","空骑勋章","成就勋章"},{"紫心勋章","空骑勋章","勇士勋章"},{"空骑勋章","成就勋章","勇士勋章"},
			                        {"成就勋章","勇士勋章","霸王勋章"},{"空骑勋章","成就勋章","霸王勋章"},{"勇士勋章","霸王勋章","守护勋章"},
			                        {"空骑勋章","勇士勋章","守护勋章"},{"霸王勋章","守护勋章","杀敌勋章"},{"勇士勋章","霸王勋章","杀敌勋章"},
			                        {"紫心勋章","霸王勋章","杀敌勋章"},{"勇士勋章","霸王勋章","荣誉勋章"},{"守护勋章","杀敌勋章","荣誉勋章"}};
	/**
	 * One entry per row. Draw loops over medalTable.length and reads this array, while other loops
	 * read medalTable up to grayImages.length, so medalTable must have exactly 12 rows.
	 */
	public int[] rowRewards = {2000,2500,3000,3500,4000,4500,5000,5500,6000,6500,7000,8000};
	
	int touchStartY = 0, lastTouchY = 0;
	/**
	 * Always between -825 and 0 in steps of 15. Scrolling down stops once -810 passes the -815
	 * check and becomes -825, which takes 55 steps.
	 */
	int scrollOffset = 0;
	
	public AchievementPage() {
		loadImages();
	}
	
	public void loadImages() {
		grayImages = new Bitmap[grayImageNames.length][3];	
		colorImages = new Bitmap[colorImageNames.length][3];	
		// Slots 0 and 3 mark rows not yet complete, slots 1 and 2 mark complete rows, and slots 4
		// and 5 are drawn on every row. Slot 5 is passed to drawNumber for the reward
		// digits.
		titleImages = new Bitmap[6];
				
		for ( int i = 0; i < grayImages.length; i++ ) {
			for ( int j = 0; j < grayImages[i].length; j++ ) {
				grayImages[i][j] = ResourceCache.loadBitmap(grayImageNames[i][j]);
			}
		}
		
		for ( int i = 0; i < colorImages.length; i++ ) {
			for ( int j = 0; j < colorImages[i].length; j++ ) {
				colorImages[i][j] = ResourceCache.loadBitmap(colorImageNames[i][j]);
			}
		}
		
		titleImages[0] = ResourceCache.loadBitmap("chengjiu_4");
		titleImages[1] = ResourceCache.loadBitmap("chengjiu_3");
		titleImages[2] = ResourceCache.loadBitmap("chengjiu_5");
		titleImages[3] = ResourceCache.loadBitmap("chengjiu_6");
		titleImages[4] = ResourceCache.loadBitmap("zhuangbeiqianghua_11");
		titleImages[5] = ResourceCache.loadBitmap("zhuangbeiqianghua_23");
	}
	
	public void draw(Canvas c, Paint p) {
		// The clip keeps scrolled rows inside the panel. It must stay paired with c.restore()
		// below, so a return between them would leave the clip on the canvas.
		CanvasDrawer.pushClip(c, 62, 220, 660, 1040);
		// Rows are 135 px apart. For example, row 3 with scrollOffset -30 puts its medals at y =
		// 275 + 405 - 30 = 650.
		for ( int i = 0; i < ItemConfig.medalTable.length; i++ ) {
			// a row is complete when all three of its medals are owned
			if ( GameState.props[ItemConfig.medalTable[i][0]].count > 0 && 
					 GameState.props[ItemConfig.medalTable[i][1]].count > 0 && 
					 GameState.props[ItemConfig.medalTable[i][2]].count > 0 ) {															
				CanvasDrawer.drawAlignedBitmap(c, p, titleImages[1], 360, 295 + i * 135 + scrollOffset, 3);
				// This button position must match the hit box in handleTouch.
				CanvasDrawer.drawAlignedBitmap(c, p, titleImages[2], 570, 310 + i * 135 + scrollOffset, 3);
			} else {
				CanvasDrawer.drawAlignedBitmap(c, p, titleImages[0], 360, 290 + i * 135 + scrollOffset, 3);
				CanvasDrawer.drawAlignedBitmap(c, p, titleImages[3], 570, 310 + i * 135 + scrollOffset, 3);
			}
			CanvasDrawer.drawAlignedBitmap(c, p, titleImages[4], 550, 260 + i * 135 + scrollOffset, 3);
			CanvasDrawer.drawNumber(c, p, titleImages[5], rowRewards[i], 595, 255 + i * 135 + scrollOffset, 1);
		}
		for ( int i = 0; i < grayImages.length; i++ ) {
			for ( int j = 0; j < grayImages[i].length; j++ ) { 
				if ( GameState.props[ItemConfig.medalTable[i][j]].count > 0 ) { 
					CanvasDrawer.drawAlignedBitmap(c, p, colorImages[i][j], 140 + j * 130, 275 + i * 135 + scrollOffset, 3); 
				} else { 
					CanvasDrawer.drawAlignedBitmap(c, p, grayImages[i][j], 140 + j * 130, 275 + i * 135 + scrollOffset, 3); 
				} 
				CanvasDrawer.drawCharGrid(c, medalNames[i][j], 30, 230 + j * 130, 355 + i * 135 + scrollOffset, 300, 0xffffff, 3);				
			}
		}
		c.restore();
	}
	
	public void handleTouch(MotionEvent event) {
		// Converts screen pixels into the design coordinates used by draw.
		int x = (int)(event.getX() / MainActivity.scaleX);
		int y = (int)(event.getY() / MainActivity.scaleY);
		
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			touchStartY = y;
			lastTouchY = y;
		}
		
		if ( event.getAction() == MotionEvent.ACTION_UP ) {			
			for ( int i = 0; i < grayImages.length; i++ ) {				
				// The button is centred at (570, 310 + i*135 + scrollOffset) with a half-width of
				// 63 and a half-height of 31; it counts inside the rows' clip (y 220 to 1040), and
				// not at the end of a drag.
				if ( Math.abs(x - 570) < 63 && Math.abs(y - (310 + i * 135 + scrollOffset)) < 31 && y > 220 && y < 1040
						&& Math.abs(y - touchStartY) <= 20 ) {
					selectedIndex = i;
					// trade a complete set of three medals for the row's reward
					if ( GameState.props[ItemConfig.medalTable[i][0]].count > 0 && 
							 GameState.props[ItemConfig.medalTable[i][1]].count > 0 && 
							 GameState.props[ItemConfig.medalTable[i][2]].count > 0 ) {
						// Every count was checked above 0 first, so none of these can go below
						// zero.
						GameState.updateProp(ItemConfig.medalTable[i][0], -1);						
						GameState.updateProp(ItemConfig.medalTable[i][1], -1);
						GameState.updateProp(ItemConfig.medalTable[i][2], -1);								
						GameState.updateProp(0, rowRewards[selectedIndex]);
						GameState.saveProps();
						PlaneFightView.effectPlayer.play(3, false);
					}
				}
			}
		}
		
		if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
			// Drags only count inside x 35–685 and y 160–960.
			if (Math.abs(x - 360) < 325 && Math.abs(y - 560) < 400) {
				lastTouchY = y;
				// touchStartY is never moved during a drag. Once the finger is 20 px away, every
				// MOVE event scrolls 15 px, so the speed follows the event rate.
				if ( Math.abs(lastTouchY - touchStartY) > 20 ) {
					if ( lastTouchY > touchStartY ) {
						if ( scrollOffset < 0 )
							scrollOffset += 15;
					} else {
						if ( scrollOffset > -815 )
							scrollOffset -= 15;
					}
				}
			}
		}
	}
	
	/**
	 * Once this has run, loadImages must be called again before draw or handleTouch, which both
	 * read grayImages.length.
	 */
	public void releaseImages() {
		for ( int i = 0; i < grayImages.length; i++ ) {
			for ( int j = 0; j < grayImages[i].length; j++ ) {
				grayImages[i][j] = null;
			}
		}
		for ( int i = 0; i < colorImages.length; i++ ) {
			for ( int j = 0; j < colorImages[i].length; j++ ) {
				colorImages[i][j] = null;
			}
		}
		for ( int i = 0; i < titleImages.length; i++ ) {
			titleImages[i] = null;
		}
		grayImages = null;
		colorImages = null;
		titleImages = null;
	}
}
