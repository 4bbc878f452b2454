/*
 * Plays the menus from a chosen saved state through the helpers in Play, and checks what each job
 * leaves behind: the screen number, saved preferences, pixels of the drawn frame, sound calls and
 * log records. startLater writes the saved state before Play.start, so the game reads it on
 * launch. settleOn must run before each tap, because a tap during a screen switch or load can be
 * lost. shows, holds, logged and field each read one kind of outcome: a frame pixel, a sprite's
 * reservation count, log lines or a private field.
 */
package android.game.planefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import app.game.DateHelper;
import app.game.ResourceCache;
import app.game.SoundPlayer;
import app.game.state.GameState;
import app.proto.DialogHelper;
import app.proto.PackageInfoUtil;
import app.sprite.SpriteData;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu jobs, played from the start through the game's own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {

	/**
	 * Both flags are static and the settings tests flip them, so each test begins here with music
	 * and sound on.
	 */
	@Before
	public void soundOn() {
		PlaneFightView.musicMuted = false;
		PlaneFightView.paused = false;
	}

	@After
	public void stop() {
		Play.stop();
	}

	/** Starts with the tutorial done, and with today's reward taken if claimed. */
	private static void startLater(boolean claimed) {
		// A "first" of 1 skips the story. Without today's date the game opens on the daily reward
		// (screen 1); with it, on the main menu (screen 2).
		SharedPreferences.Editor editor = Play.prefs().edit().putInt("first", 1);
		if (claimed) {
			editor.putString("timeDate", DateHelper.today()).putBoolean("isgame", true);
		}
		editor.commit();
		Play.start();
	}

	/** Waits for the screen, then until it has loaded and stays still for a moment. */
	private static void settleOn(int screen) {
		assertTrue(Play.waitForScreen(screen, 60000));
		// Any frame that is still switching or loading restarts the 300 ms quiet period, and the
		// whole wait gives up after 60 s.
		long end = System.currentTimeMillis() + 60000;
		long still = System.currentTimeMillis();
		while (System.currentTimeMillis() - still < 300 && System.currentTimeMillis() < end) {
			Play.waitMs(20);
			if (Play.view.switching || Play.view.loading) {
				still = System.currentTimeMillis();
			}
		}
		// Catches a screen that came up and then left during the quiet period.
		assertEquals(screen, PlaneFightView.currentScreen);
	}

	/** Waits until the picture, drawn centred at (x, y), shows there. */
	private static boolean shows(String picture, int x, int y) {
		Bitmap bitmap = ResourceCache.loadBitmap(picture);
		// Samples the pixel 10 columns in from the left edge, on the middle row. With a width of
		// 100 drawn at x 490, the frame is checked at column 490 - 50 + 10 = 450, row y.
		int expected = bitmap.getPixel(10, bitmap.getHeight() / 2);
		return Play.waitUntil(() -> Play.view.backBitmap.getPixel(x - bitmap.getWidth() / 2 + 10, y) == expected, 20000);
	}

	private static int holds(String sprite) {
		SpriteData data = (SpriteData) ResourceCache.spriteCache.get(sprite);
		// An uncached sprite counts as 0 reservations, so a before-and-after comparison still
		// works when the sprite was never loaded.
		return data == null ? 0 : data.reserved;
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals(tag)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the owner's own class, so the field must be declared
		// there and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	@Test
	public void aFreshInstallTellsTheStoryAndALaterStartSkipsIt() {
		// Read before start so that, after the intro, the count can be compared with its level
		// before the animation was taken.
		int held = holds("fm_donghua");
		Play.start();
		assertTrue(Play.waitForScreen(11, 60000));
		assertTrue(Play.waitForScreen(0, 60000));
		settleOn(1);
		assertEquals(0, PlaneFightView.previousScreen);
		// The intro let go of the animation it took.
		assertEquals(held, holds("fm_donghua"));
		Play.stop();
		Play.prefs().edit().putInt("first", 1).commit();
		Play.start();
		assertTrue(Play.waitForScreen(0, 60000));
		// A later start skips the story, which shows as screen 0 being entered from 12 instead of
		// from 11.
		assertEquals(12, PlaneFightView.previousScreen);
	}

	@Test
	public void theDailyRewardPaysOnceADay() {
		startLater(false);
		settleOn(1);
		Play.tap(360, 882);
		assertTrue(Play.waitForScreen(2, 30000));
		// Claiming pays 500 coins, saves them, and saves day index 1 with today's date.
		assertEquals(500, GameState.props[0].count);
		assertEquals(500, Play.prefs().getInt("fight-prop-0", 0));
		assertEquals(1, Play.prefs().getInt("dayIndex", 0));
		assertEquals(DateHelper.today(), Play.prefs().getString("timeDate", ""));
		Play.stop();
		Play.start();
		settleOn(2);
		// After a restart on the same day the reward screen is skipped, its state is 0 and the
		// coin count is unchanged.
		assertEquals(0, Play.view.dailyRewardScreen.state);
		assertEquals(500, GameState.props[0].count);
	}

	@Test
	public void theMainMenuLeadsToEachScreenAndBackExits() {
		startLater(true);
		settleOn(2);
		// Each entry is a tap x, a tap y and the screen that tap must open. setScreen(2) returns
		// to the menu directly rather than through that screen's own back control.
		int[][] buttons = { { 360, 1050, 3 }, { 360, 540, 4 }, { 360, 740, 5 }, { 110, 1200, 7 }, { 610, 1200, 6 } };
		for (int[] button : buttons) {
			Play.tap(button[0], button[1]);
			settleOn(button[2]);
			Play.view.setScreen(2);
			settleOn(2);
		}
		Play.tap(100, 80);
		assertTrue(logged("GameInterface").contains("more games"));
		// Key 4 is the back key. On the main menu it ends the activity.
		Play.key(4);
		assertTrue(Play.activity.isFinishing());
	}

	@Test
	public void theSettingsToggleMusicAndSoundAndShowIt() {
		startLater(true);
		settleOn(2);
		Play.tap(610, 1200);
		settleOn(6);
		// Rows 460 and 595 are the music and sound switches. shezhi_4 shows a switch that is on
		// and shezhi_3 one that is off.
		assertTrue(shows("shezhi_4", 490, 460));
		assertTrue(shows("shezhi_4", 490, 595));
		Play.tap(490, 460);
		assertTrue(PlaneFightView.musicMuted);
		assertFalse(PlaneFightView.musicPlayer.isPlaying());
		assertTrue(shows("shezhi_3", 490, 460));
		Play.tap(490, 595);
		assertTrue(PlaneFightView.paused);
		assertTrue(shows("shezhi_3", 490, 595));
		Play.tap(490, 460);
		Play.tap(490, 595);
		assertFalse(PlaneFightView.musicMuted || PlaneFightView.paused);
		assertTrue(PlaneFightView.musicPlayer.isPlaying());
		assertTrue(shows("shezhi_4", 490, 460));
		Play.key(4);
		assertTrue(Play.waitForScreen(2, 30000));
	}

	@Test
	public void helpAndAboutShowsAndGoesBack() {
		startLater(true);
		settleOn(2);
		Play.tap(110, 1200);
		settleOn(7);
		assertTrue(shows("guanyu_3", 360, 380));
		Play.tap(100, 90);
		assertTrue(Play.waitForScreen(2, 30000));
	}

	@Test
	public void musicLoopsOnTheMenusAndEffectsFollowTheSoundToggle() throws Exception {
		startLater(true);
		settleOn(2);
		MediaPlayer music = field(PlaneFightView.musicPlayer, "mediaPlayer");
		assertEquals(0, PlaneFightView.musicPlayer.getTrack());
		assertTrue(music.isPlaying() && music.isLooping());
		// On a device each effect loads under its own id; Robolectric gives them all 0.
		SoundPool pool = field(PlaneFightView.effectPlayer, "soundPool");
		Map<Integer, Integer> ids = field(PlaneFightView.effectPlayer, "soundIds");
		for (int i = 0; i < SoundPlayer.SFX_FILES.length; i++) {
			ids.put(i, pool.load(SoundPlayer.SFX_FILES[i], 0));
		}
		ShadowSoundPool played = shadowOf(pool);
		Play.tap(610, 1200);
		settleOn(6);
		assertTrue(played.wasPathPlayed("sfx/touch.mp3"));
		assertTrue(played.wasPathPlayed("sfx/loading.mp3"));
		assertTrue(shows("shezhi_4", 490, 595));
		Play.tap(490, 595);
		// Cleared after the toggle, so the sound the toggle tap itself may play does not count.
		// Only the taps made with sound off are checked.
		played.clearPlayed();
		Play.tap(100, 90);
		settleOn(2);
		assertFalse(played.wasPathPlayed("sfx/touch.mp3"));
		assertFalse(played.wasPathPlayed("sfx/loading.mp3"));
		assertTrue(music.isPlaying());
	}

	@Test
	public void theVersionAndThePageAndEventRecords() {
		startLater(true);
		settleOn(2);
		assertEquals(1, PackageInfoUtil.getVersionCode(Play.activity));
		assertEquals("1.0", PackageInfoUtil.getVersionName(Play.activity));
		DialogHelper.logEvent(Play.activity, "选择关卡", "选择的关卡为1");
		// The list must match exactly and in order, so a page that is entered or left an extra
		// time fails the test.
		assertEquals(Arrays.asList("enter 启动页面", "leave 启动页面", "enter 每日奖励", "leave 每日奖励",
				"enter 主菜单", "event 选择关卡: 选择的关卡为1"), logged("DialogHelper"));
	}

}
