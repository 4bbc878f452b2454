package android.game.planefight;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import app.achievement.AchievementItem;
import app.achievement.ActivationPanel;
import app.game.state.GameState;
import cn.cmgame.billing.api.GameInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric and plays the device's part: it gives the view a 720x1280
 * screen to draw on, raises surfaceCreated so that the game's own thread runs, and sends touches
 * and keys through the activity. Run with mvn test -Dtest=Play -Dplay="wait 3000; tap 360 1050;
 * shot menu; state". Steps: wait MS, tap X Y, drag X1 Y1 X2 Y2, key CODE, shot NAME, state.
 * Coordinates are in the 720x1280 game space; shots go to target/play/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	public static MainActivity activity;
	public static PlaneFightView view;
	/** What the device shows: the game's frames, drawn by its own thread. */
	public static final Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

	/** Creates the activity as the launcher would and gives its view a surface. */
	public static void start() {
		// The device's media player: any sound file plays for an hour, and a call in the wrong
		// state reports an error instead of failing. The shadow schedules each new round of a
		// looping track twice, so a short track doubles its queued events every round and soon
		// fills the main looper; an hour-long one never comes round within a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = MainActivity.gameView;
		Canvas canvas = new Canvas(screen);
		view.surfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(Play.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.surfaceHolder);
		}
	}

	/** GameState's preferences: MainActivity.getPreferences. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
	}

	public static void stop() {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(view.surfaceHolder);
		}
	}

	public static void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// Real time for the game's thread, and the same time for the main looper's clock.
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Lets the game run until the condition holds, at most ms; true when it holds. */
	public static boolean waitUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			waitMs(20);
		}
		return condition.getAsBoolean();
	}

	/** Taps (x, y) until done holds, giving each tap time to act; false when it never does. */
	public static boolean tapUntil(int x, int y, BooleanSupplier done) {
		for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
			tap(x, y);
			waitUntil(done, 2000);
		}
		return done.getAsBoolean();
	}

	/**
	 * From the daily reward, through the main menu and plane select to the level map, whose
	 * activation panel is passed by buying the pack with the billing stand-in set to answer paid.
	 */
	public static boolean payActivationFromReward() {
		boolean map = tapUntil(360, 882, () -> PlaneFightView.currentScreen == 2)
				&& tapUntil(360, 1050, () -> PlaneFightView.currentScreen == 3)
				&& tapUntil(360, 1226, () -> PlaneFightView.currentScreen == 9)
				&& tapUntil(360, 1165, () -> ActivationPanel.active);
		GameInterface.setPaid(true);
		return map && tapUntil(360, 1020, () -> GameState.activation == 1);
	}

	/** Waits up to ms for the game to show the given screen; true when it does. */
	public static boolean waitForScreen(int screenNumber, long ms) {
		return waitUntil(() -> PlaneFightView.currentScreen == screenNumber, ms);
	}

	public static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * MainActivity.scaleX, y * MainActivity.scaleY, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(60);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(60);
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			waitMs(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(60);
	}

	public static void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(60);
	}

	public static void shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			view.backBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static String state() {
		StringBuilder line = new StringBuilder("screen=" + PlaneFightView.currentScreen);
		line.append(" coins=").append(GameState.props[0].count).append(" props=");
		for (int i = 1; i < GameState.props.length; i++) {
			line.append(i).append(':').append(GameState.props[i].count).append('/').append(GameState.props[i].duration).append(' ');
		}
		line.append("maxLevel=").append(GameState.maxLevel).append(" stars=").append(java.util.Arrays.toString(GameState.levelStars));
		line.append(" killNum=").append(GameState.killNum).append(" activation=").append(GameState.activation);
		line.append(" first=").append(GameState.first).append(" tasks=");
		for (Object task : GameState.tasks) {
			line.append(((AchievementItem) task).state);
		}
		return line.toString();
	}

	@Test
	public void play() throws Exception {
		start();
		for (String step : System.getProperty("play", "wait 3000; state").split(";")) {
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
				case "wait": waitMs(Long.parseLong(word[1])); break;
				case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "drag": drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
				case "key": key(Integer.parseInt(word[1])); break;
				case "shot": shot(word[1]); break;
				case "state": System.out.println(state()); break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		stop();
	}

}
