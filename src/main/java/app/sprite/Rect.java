/*
 * Plain box of left, top, width and height; the empty constructor leaves all four at zero.
 */
package app.sprite;

public class Rect {

	public int left;
	public int top;
	public int width;
	public int height;

	public Rect() {
	}

	public Rect(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
