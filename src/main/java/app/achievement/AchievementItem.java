/*
 * Describes one of 32 achievements by its position in five parallel static tables (title,
 * description, type, amount, thresholds), and holds that entry's own progress and completion
 * state. Callers build an item with its index, then call loadImages to fetch the icon and digit
 * strip from ResourceCache. They draw it as a card with draw and drop the bitmaps with recycle.
 * The index must lie in 0..31, or every table lookup throws.
 */
package app.achievement;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.CanvasDrawer;
import app.game.ResourceCache;

public class AchievementItem {
	public static final String[] titles = { "开始疯狂", "梦想家", "守望者", "救世主", "清道夫", "第一滴血", "地狱归来", "越挫越勇", "凤凰涅槃", "清屏达人",
			"战神附体", "爆破专家", "防御之星", "储蓄生命", "暴走达人", "第一桶金", "富可敌国", "多得只剩钱", "武装机器", "战争机器", "杀戮机器", "机械学徒", "团队力量", "首席飞行员", "破坏之王",
			"守护天使", "生命之光", "所向披靡", "机械革命", "初露锋芒", "渐入佳境", "天下无敌" };
	public static final String[] descriptions = { "完成教学关卡", "完成游戏激活", "关卡模式完成第六关", "关卡模式通关", "任意一关中不漏掉一个敌人", "第一次死亡", "第一次复活", "原地复活达 10次 ",
			"原地复活达 20次", "每种机体各使用 3次超级导弹", "每种机体各使用 3次暴走战神", "累计 10次购买超级导弹", "累计 10次购买光波护盾", "累计 10次购买生命蓄力",
			"累计 10次购买暴走战神", "金币达到 50000", "金币达到 80000", "金币达到 100000", "累计杀敌 500", "累计杀敌 1000", "累计杀敌 2000", "第一次使用强化功能",
			"侧方战机强化满级", "任意机体强化满级", "超级导弹强化满级", "光波护盾强化满级", "生命蓄力强化满级", "暴走战神强化满级", "强化所有项升满",
			"首次歼灭BOSS", "歼灭前三个BOSS", "歼灭所有BOSS" };
	/**
	 * Entries of the same type share one icon in iconNameFor. For example, every index with type 1
	 * (2, 3, 11, 15, 24) maps to chengjiu_31.
	 */
	public static final int[] types = { 0, 4, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2, 4, 3, 1, 2, 3, 3, 3, 3, 4, 0, 0,
			1, 2, 4, 3, 0, 2, 2, 2 };
	public static final int[] amounts = { 2000, 10, 3, 6, 10000, 2000, 3000, 12000, 24000, 8000, 10000, 2, 2, 2, 2, 2, 5,
			4, 2, 3, 4, 5, 6000, 12000, 1, 1, 1, 1, 20000, 2, 4, 6 };
	/**
	 * A count appears only where the description names a repeat count: index 7 holds 10, and index
	 * 8 holds 20. Every other entry holds -1, except index 23, which holds -2. This class never
	 * reads the table.
	 */
	public static final int[] thresholds = { -1, -1, -1, -1, -1, -1, -1, 10, 20, -1, -1, 10, 10, 10, 10, -1, -1, -1, -1,
			-1, -1, -1, -1, -2, -1, -1, -1, -1, -1, -1, -1, -1 };
	public int index;
	public int progress;
	public int state; // 0:未开始；1：已完成
	public Bitmap icon;
	private Bitmap digits;

	public AchievementItem(int index) {
		this.index = index;
		progress = 0;
		state = 0;
	}

	public static String iconNameFor(int index) {
		String iconName = "";
		// Each index 0..31 appears exactly once, grouped by the types table: type 1 maps to
		// chengjiu_31, 2 to chengjiu_29, 4 to chengjiu_33, 3 to chengjiu_32 and 0 to
		// zhuangbeiqianghua_11. Any other index returns the empty string.
		switch (index) {
		case 2:
		case 3:
		case 11:
		case 15:
		case 24:
			iconName = "chengjiu_31";
			break;
		case 12:
		case 16:
		case 25:
		case 29:
		case 30:
		case 31:
			iconName = "chengjiu_29";
			break;
		case 1:
		case 13:
		case 21:
		case 26:
			iconName = "chengjiu_33";
			break;
		case 14:
		case 17:
		case 18:
		case 19:
		case 20:
		case 27:
			iconName = "chengjiu_32";
			break;
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 22:
		case 23:
		case 28:
			iconName = "zhuangbeiqianghua_11";
			break;
		default:
			break;
		}
		return iconName;
	}

	public void loadImages() {
		icon = ResourceCache.loadBitmap(iconNameFor(index));
		
		digits = ResourceCache.loadBitmap("zhuangbeiqianghua_23");
	}

	public void draw(Canvas canvas, Paint paint, int x, int y, Bitmap background, Bitmap typeBg) {
		CanvasDrawer.drawAlignedBitmap(canvas, paint, background, x, y, 3);
		CanvasDrawer.drawAlignedBitmap(canvas, paint, typeBg, x + 210, y + 20, 3);
		// The title sits at the card anchor and the description 55 below it.
		CanvasDrawer.drawCharGrid(canvas, getTitle(), 30, x, y , 500, 0xFFFFFF, 3);
		CanvasDrawer.drawCharGrid(canvas, getDescription(), 30, x, y + 55, 500, 0xFFFFFF, 3);

		CanvasDrawer.drawAlignedBitmap(canvas, paint, icon, x + 180, y - 30, 3);
		// Draws the entry's amount with the digit strip from loadImages, just right of the icon.
		CanvasDrawer.drawNumber(canvas, paint, digits, getAmount(), x + 226, y - 36, 1);

	}
	
	public void recycle() {
		icon = null;
		digits=null;
	}
	
	public boolean isDone() {
		return state == 1;
	}
	
	public String getTitle() {
		return titles[index];
	}
	
	public String getDescription() {
		return descriptions[index];
	}
	
	public int getState() {
		return state;
	}
	
	public int getType() {
		return types[index];
	}
	
	public int getAmount() {
		return amounts[index];
	}
}
