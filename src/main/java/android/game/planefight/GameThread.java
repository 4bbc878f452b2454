package android.game.planefight;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The render thread: about 50 frames a second, each one updating the current screen, drawing it
 * through the surface and ticking every timer once.
 */
public class GameThread extends Thread {

	private static final int FRAME_MILLIS = 20;

	private final PlaneFightView view;
	private final SurfaceHolder holder;
	private volatile boolean running = true;

	public GameThread(PlaneFightView view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
	}

	public void requestStop() {
		running = false;
	}

	@Override
	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long start = System.currentTimeMillis();
			view.updateScreen((int) (start - last));
			last = start;
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					view.draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			view.buffManager.tick();
			long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

}
