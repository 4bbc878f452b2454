/*
 * Draws a sprite on a canvas, either from frame sets of part cells (mode 1) or from flat frame
 * sequences (other modes). Each draw call advances frameCounter and picks frame frameCounter >>
 * frameShift in set direction * 4 + action. It then draws each cell's atlas rectangle, clipped to
 * its bitmap, through CanvasDrawer.
 */
package app.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.CanvasDrawer;

public class SpriteAnimator extends SpriteBase {

	/**
	 * Shares the data's arrays rather than copying them, so every animator built from one
	 * SpriteData uses the same parts and frame sets. setFrameShift(2) stores shift 1, so each
	 * frame lasts two draw calls.
	 */
	public SpriteAnimator(SpriteData data) {
		this.name = data.name;
		this.imageNames = data.names;
		this.bitmaps = data.images;
		this.sourceRects = data.sourceRects;
		this.frameSets = data.frameSets;
		this.parts = data.parts;
		this.scale = 1;
		this.stepX = (this.stepY = this.scale);
		this.loop = false;
		this.mode = 1;
		this.type = data.type;
		setFrameShift(2);
	}

	private void drawFrame(Canvas canvas, Paint paint, int baseX, int baseY) {
		int localX = baseX + this.offsetX;
		int localY = baseY + this.offsetY;
		if ((localX < -50) || (localX > 770) || (localY < -100)
				|| (localY > 1330)) {
			return;
		}
		// With count 3 and shift 1, the counter runs 1, 2, 3, 4, 0 and shows frames 0, 1, 1, 2, 0.
		if ((this.frameCounter >> this.frameShift) < this.frameSets[(this.direction
				* 4 + this.action)].count - 1) {
			this.frameCounter++;
		} else {
			this.frameCounter = 0;
		}
		PartRef ref = (this.frameCounter >> this.frameShift) >= this.frameSets[(this.direction
				* 4 + this.action)].count ? this.frameSets[(this.direction
				* 4 + this.action)].refs[0]
				: this.frameSets[(this.direction * 4 + this.action)].refs[(this.frameCounter >> this.frameShift)];
		PartCell[] cells = this.parts[ref.partIndex].cells;
		for (int index = 0; index < cells.length; index++) {
			// sourceRect holds the bitmap index, then atlas x, y, width and height in slots 0 to
			// 4.
			short[] sourceRect = this.sourceRects[cells[index].rectIndex];

			int drawX = localX + cells[index].x;
			int drawY = localY + cells[index].y;
			short flip = cells[index].flip;
			short atlasX = sourceRect[1];
			short atlasY = sourceRect[2];
			int atlasWidth = sourceRect[3];
			int atlasHeight = sourceRect[4];
			// Shift the anchor so flipped or rotated cells stay in place
			switch (flip) {
				case 1:
					drawY -= atlasHeight;
					break;
				case 2:
					drawX -= atlasWidth;
					break;
				case 3:
					drawX -= atlasWidth;
					drawY -= atlasHeight;
					break;
				case 5:
					drawX -= atlasHeight;
					break;
				case 6:
					drawY -= atlasWidth;
					break;
				case 7:
					drawX -= atlasHeight;
					drawY -= atlasWidth;
			}
			// The anchor shift above uses the unclamped size. Clamping keeps the source area
			// inside the bitmap: width 20 at x 90 on a 100-pixel bitmap becomes 10.
			if (atlasX < 0) {
				atlasX = 0;
			}
			if (atlasY < 0) {
				atlasY = 0;
			}
			if (atlasWidth + atlasX > this.bitmaps[sourceRect[0]].getWidth()) {
				atlasWidth = this.bitmaps[sourceRect[0]].getWidth() - atlasX;
			}
			if (atlasHeight + atlasY > this.bitmaps[sourceRect[0]]
					.getHeight()) {
				atlasHeight = this.bitmaps[sourceRect[0]].getHeight() - atlasY;
			}
			// SpriteBase.isInView always returns true, so unless it is overridden every cell is
			// drawn.
			if (isInView(drawX, drawY, atlasWidth, atlasHeight)) {
				CanvasDrawer.drawOrientedBitmap(canvas, paint,
						this.bitmaps[sourceRect[0]], atlasX, atlasY,
						atlasWidth, atlasHeight, flip, drawX, drawY, 20);
			}
		}
	}

	/**
	 * Draws with a further 25-pixel offset and a tighter top cull than drawFrame. Each entry is
	 * flat triples of rect index, dx and dy, and a trailing partial triple is ignored.
	 */
	public void drawSequence(Canvas canvas, Paint paint, int baseX, int baseY) {
		int localX = baseX + this.offsetX + 25;
		int localY = baseY + this.offsetY + 25;
		if ((localX < -50) || (localX > 770) || (localY < -50)
				|| (localY > 1330)) {
			return;
		}
		short[][] sequence = this.frameSequences[(this.direction * 4 + this.action)];

		// The counter moves before the index is read and wraps to 0 once the index reaches the
		// sequence length. With 3 entries and shift 1, the frames run 0, 1, 1, 2, 2, 0.
		this.frameCounter++;
		if ((this.frameCounter >> this.frameShift) >= sequence.length) {
			this.frameCounter = 0;
		}
		short[] entry = sequence[(this.frameCounter >> this.frameShift)];
		for (int index = 0; index < entry.length / 3; index++) {
			short[] sourceRect = this.sourceRects[entry[(index * 3 + 0)]];

			int drawX = localX + entry[(index * 3 + 1)];
			int drawY = localY + entry[(index * 3 + 2)];
			short flip = 0;
			// A sixth rect value, when present, is mapped through mirrorTable to the flip code;
			// without it the flip code is 0.
			if (sourceRect.length > 5) {
				flip = SpriteBase.mirrorTable[sourceRect[5]];
			}
			short atlasX = sourceRect[1];
			short atlasY = sourceRect[2];
			int atlasWidth = sourceRect[3];
			int atlasHeight = sourceRect[4];
			if (atlasX < 0) {
				atlasX = 0;
			}
			if (atlasY < 0) {
				atlasY = 0;
			}
			if (atlasWidth + atlasX > this.bitmaps[sourceRect[0]].getWidth()) {
				atlasWidth = this.bitmaps[sourceRect[0]].getWidth() - atlasX;
			}
			if (atlasHeight + atlasY > this.bitmaps[sourceRect[0]]
					.getHeight()) {
				atlasHeight = this.bitmaps[sourceRect[0]].getHeight() - atlasY;
			}
			if (isInView(drawX, drawY, atlasWidth, atlasHeight)) {
				CanvasDrawer.drawOrientedBitmap(canvas, paint,
						this.bitmaps[sourceRect[0]], atlasX, atlasY,
						atlasWidth, atlasHeight, flip, drawX, drawY, 3);
			}
		}
	}

	/**
	 * Any exception is printed and swallowed, so a bad index ends this call's drawing without
	 * reaching the caller, though the counter may already have moved.
	 */
	public void draw(Canvas canvas, Paint paint, int baseX, int baseY) {
		try {
			if (this.mode == 1) {
				drawFrame(canvas, paint, baseX, baseY);
			} else {
				drawSequence(canvas, paint, baseX, baseY);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
