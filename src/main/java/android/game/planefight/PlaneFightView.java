/*
 * A SurfaceView that runs the game as a state machine of screens: the integer currentScreen picks
 * which screen object receives updates, draws, key presses and touches. A change of screen is only
 * requested by setScreen, which records pendingScreen and raises switching. The next updateScreen
 * call then runs applyScreen, which tears down the old screen, records previousScreen and enters
 * the new one. While switching is true, drawing, keys and touches are all skipped. Frames are
 * drawn into a fixed 720x1280 back buffer that is scaled to the view, and the surface callbacks
 * start a GameThread and later stop and join it.
 */
package android.game.planefight;

import app.proto.DialogHelper;
import app.achievement.AchievementItem;
import app.achievement.TutorialScreen;
import app.powerup.BuffManager;
import app.effects.BulletManager;
import app.game.scene.GameScreen;
import app.screen.AboutScreen;
import app.screen.AchievementScreen;
import app.screen.HelpScreen;
import app.screen.IntroScreen;
import app.screen.LevelMapScreen;
import app.screen.MainMenuScreen;
import app.screen.PauseMenu;
import app.screen.StageScreen;
import app.screen.StoryScreen;
import app.screen.UpgradeScreen;
import app.screen.UpgradeScreen2;
import app.game.state.GameState;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.game.SoundPlayer;
import app.sprite.SpriteAnimator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PlaneFightView extends SurfaceView
        implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {
    /**
     * Raised by setScreen and lowered only at the end of applyScreen. While it is raised,
     * renderScreen, forwardKey and onTouchEvent do nothing with the current screen.
     */
    public boolean switching = false;
    public SurfaceHolder surfaceHolder = null;
    /**
     * Created anew on each surfaceCreated call and set back to null after surfaceDestroyed has
     * joined it.
     */
    public GameThread renderThread;
    public Paint paint;
    /**
     * Both are created lazily on the first draw call and reused after that. The bitmap is a fixed
     * 720x1280 RGB_565 buffer, whatever the size of the view.
     */
    public Bitmap backBitmap;
    public Canvas backCanvas = null;
    public static Context context;
    /**
     * Starts at -1, which matches no screen, so the constructor's setScreen(12) always counts as a
     * change. After a switch it keeps the value of the screen now shown.
     */
    public int pendingScreen = -1;
    /**
     * -3 matches no case in any switch, so nothing is updated, drawn or released until the first
     * applyScreen replaces it.
     */
    public static int currentScreen = -3;
    /**
     * Set by applyScreen just before currentScreen changes. Entering screen 10 reads it to decide
     * whether to start a new game.
     */
    public static int previousScreen;
    /**
     * Both players are static and are replaced each time a view is constructed. The music player
     * is built with type 0 and the effects player with type 1.
     */
    public static SoundPlayer musicPlayer;
    public static SoundPlayer effectPlayer;
    /**
     * These device and package fields keep their defaults shown here when the constructor's lookup
     * fails before reaching them.
     */
    public static String subscriberId = "";
    public static String deviceId = "";
    public static String phoneModel = "";
    public static int versionCode = 0;
    public static String versionName = "";
    /**
     * Bundle.getString returns null for a missing key, so a metaData bundle without CHANNEL_ID
     * replaces this "0" with null.
     */
    public static String channelId = "0";
    public static String packageName = "";
    public static BulletManager bulletManager;
    public static String gameTitle = "雷霆战纪";
    public static String extraInfo = "";
    public static String extraInfo2 = "";
    /**
     * When true, playMusic neither resumes nor does pauseMusic pause, so the player stays in
     * whatever state it had.
     */
    public static boolean musicMuted = false;
    public static boolean paused = false;
    public BuffManager buffManager;
    public static boolean debugMode = false;
    /**
     * Every key release sets this to -100, and the shown code never sets any other value.
     */
    public static int lastKeyUp = 0;
    public IntroScreen startScreen;
    public StageScreen dailyRewardScreen;
    public MainMenuScreen mainMenuScreen;
    public UpgradeScreen2 planeSelectScreen;
    public UpgradeScreen shopScreen;
    public AchievementScreen achievementScreen;
    public HelpScreen helpScreen;
    public AboutScreen aboutScreen;
    public PauseMenu settingsScreen;
    public LevelMapScreen levelSelectScreen;
    public GameScreen gameScreen;
    /**
     * Drawn on top of the current screen in each frame and reset after each update. Both steps are
     * skipped while it is null.
     */
    public TutorialScreen overlay;
    public StoryScreen storyScreen;
    public SpriteAnimator loadingIndicator;
    /**
     * While true, renderScreen paints the loading overlay over everything else.
     */
    public boolean loading;
    public String gameVersion = "1.2";
    public String buildTag = "";

    public PlaneFightView(Context context) {
        super(context);
        PlaneFightView.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        buffManager = new BuffManager();
        // The BulletManager is static but receives this view, so building a second view replaces
        // the one the first view used.
        bulletManager = new BulletManager(this);
        setFocusable(true);
        // The field is always null at this point in a new instance, so the sprite is loaded on
        // every construction.
        if (loadingIndicator == null) {
            // The sprite comes from the resource "zanting" and is drawn centred by the loading
            // overlay.
            loadingIndicator = new SpriteAnimator(ResourceCache.loadSprite("zanting", (byte) 0));
        }
        musicPlayer = new SoundPlayer((byte) 0);
        effectPlayer = new SoundPlayer((byte) 1);
        // Screen 12 has no screen object. Its update tick runs loadAssets, which then requests the
        // real first screen.
        setScreen(12);
        // Each assignment below runs only if the previous one succeeded, so a failure partway
        // leaves the later fields at their defaults. For example, a missing metaData bundle stops
        // at channelId, and versionCode stays 0. Only the phone ids may be refused on their own.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without GET_META_DATA, metaData is null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            try {
                subscriberId = telephonyManager.getSubscriberId();
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            phoneModel = Build.MODEL;
            packageName = context.getPackageName();
            // If metaData is null, this line throws, and the outer catch skips the version fields.
            channelId = applicationInfo.metaData.getString("CHANNEL_ID");
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside updateScreen while currentScreen is 12, so it runs on the thread that drives
     * updates. All the saved game state is loaded before the first real screen is chosen.
     */
    public void loadAssets() {
        // loading stays true for the whole load sequence, so the loading overlay covers any frame
        // rendered meanwhile. Turning it on also plays effect 4.
        setLoading(true);
        GameState.loadActivation();
        GameState.loadProps();
        GameState.loadFirst();
        GameState.loadKillNum();
        GameState.loadTasks();
        GameState.loadPlanes();
        // Each find call comes after the load of the same kind of data, planes here and workers
        // below.
        GameState.findAvailablePlane();
        GameState.loadWorkers();
        GameState.findAvailableWorker();
        GameState.loadDate();
        GameState.loadLevels();
        setLoading(false);
        // GameState.first decides the next screen: 0 leads to screen 11, the story, and anything
        // else leads to screen 0. The request takes effect on the following tick. For example,
        // tick one enters 12 and runs this method. On tick two, applyScreen finds no case for 12
        // to release and enters 0 or 11.
        if (GameState.first == 0) {
            setScreen(11);
        } else {
            setScreen(0);
        }
    }

    // Requests a screen change; it is applied on the next update tick.
    public final void setScreen(int screen) {
        // Because pendingScreen still holds the shown screen after a switch, asking again for the
        // current screen does nothing. If two different requests come before a tick, the last one
        // wins.
        if (pendingScreen != screen) {
            switching = true;
            pendingScreen = screen;
        }
    }

    /**
     * Only screens 0 to 10 receive keys. Screen 11 (the story), screen 12 and the start value fall
     * through with no action. Screen 10 uses onKey, while the others use onKeyDown.
     */
    public final void forwardKey(int keyCode, KeyEvent event) {
        if (!switching) {
            try {
                switch (currentScreen) {
                    case 0: {
                        if (startScreen != null) {
                            startScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 1: {
                        if (dailyRewardScreen != null) {
                            dailyRewardScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 2: {
                        if (mainMenuScreen != null) {
                            mainMenuScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 3: {
                        if (planeSelectScreen != null) {
                            planeSelectScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 4: {
                        if (shopScreen != null) {
                            shopScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 5: {
                        if (achievementScreen != null) {
                            achievementScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 6: {
                        if (settingsScreen != null) {
                            settingsScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 7: {
                        if (aboutScreen != null) {
                            aboutScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 8: {
                        if (helpScreen != null) {
                            helpScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 9: {
                        if (levelSelectScreen != null) {
                            levelSelectScreen.onKeyDown(keyCode, event);
                        }
                        return;
                    }
                    case 10: {
                        if (gameScreen != null) {
                            gameScreen.onKey(keyCode, event);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Draws the current screen, then the overlay, then the loading cover, each on top of the last.
     * When switching is true nothing is drawn, so draw shows the back buffer's previous frame
     * again.
     */
    public void renderScreen(Canvas canvas, Paint paint) {
        if (!switching) {
            try {
                switch (currentScreen) {
                    case 0: {
                        if (startScreen != null) {
                            startScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 1: {
                        if (dailyRewardScreen != null) {
                            dailyRewardScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 2: {
                        if (mainMenuScreen != null) {
                            mainMenuScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 3: {
                        if (planeSelectScreen != null) {
                            planeSelectScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 4: {
                        if (shopScreen != null) {
                            shopScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 5: {
                        if (achievementScreen != null) {
                            achievementScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 6: {
                        if (settingsScreen != null) {
                            settingsScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 7: {
                        if (aboutScreen != null) {
                            aboutScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 8: {
                        if (helpScreen != null) {
                            helpScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 9: {
                        if (levelSelectScreen != null) {
                            levelSelectScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    case 10: {
                        if (gameScreen != null) {
                            gameScreen.draw(canvas, paint);
                        }
                        break;
                    }
                    // Screen 11 is drawn and updated here but gets no key or touch input in this
                    // class.
                    case 11: {
                        if (storyScreen != null) {
                            storyScreen.draw(canvas, paint);
                        }
                        break;
                    }
                }
                if (overlay != null) {
                    overlay.draw(canvas, paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the loading cover is still painted when a screen's
            // draw throws.
            if (loading) {
                // Covers the whole 720x1280 logical buffer, which hides whatever the screen drew
                // beneath.
                CanvasDrawer.fillRect(canvas, 0, 0, 720, 1280, 0);
                // x = 360 is half of the 720 width, so the indicator and the text below share the
                // buffer's vertical centre line.
                loadingIndicator.draw(canvas, paint, 360, 580);
                CanvasDrawer.drawMultilineText(canvas, "加载中...", false, 40.0F, 360, 685, 200, 40, 16777215, 3);
            }
        }
    }

    /**
     * Resumes only when a player exists, is not already playing and music is not muted. Calling it
     * while music plays does nothing.
     */
    public final void playMusic() {
        if ((musicPlayer != null) && !musicPlayer.isPlaying() && !musicMuted) {
            musicPlayer.resume();
        }
    }

    /**
     * Called once per tick with the elapsed delta. A pending switch is applied first, so the newly
     * entered screen gets its first update in the same tick.
     */
    public final void updateScreen(int delta) {
        int index;
        if (switching) {
            applyScreen();
        }
        try {
            switch (currentScreen) {
                case 0: {
                    if (startScreen != null) {
                        startScreen.update(delta);
                    }
                    break;
                }
                case 1: {
                    if (dailyRewardScreen != null) {
                        dailyRewardScreen.tick(delta);
                    }
                    break;
                }
                case 2: {
                    if (mainMenuScreen != null) {
                        mainMenuScreen.update(delta);
                    }
                    break;
                }
                case 3: {
                    if (planeSelectScreen != null) {
                        planeSelectScreen.update(delta);
                    }
                    break;
                }
                case 4: {
                    if (shopScreen != null) {
                        shopScreen.update(delta);
                    }
                    break;
                }
                case 5: {
                    if (achievementScreen != null) {
                        achievementScreen.onUpdate(delta);
                    }
                    break;
                }
                case 6: {
                    if (settingsScreen != null) {
                        settingsScreen.scroll(delta);
                    }
                    break;
                }
                case 7: {
                    if (aboutScreen != null) {
                        aboutScreen.update(delta);
                    }
                    break;
                }
                case 8: {
                    if (helpScreen != null) {
                        helpScreen.onUpdate(delta);
                    }
                    break;
                }
                case 9: {
                    if (levelSelectScreen != null) {
                        levelSelectScreen.update(delta);
                    }
                    break;
                }
                case 10: {
                    if (gameScreen != null) {
                        gameScreen.update(delta);
                    }
                    break;
                }
                case 11: {
                    if (storyScreen != null) {
                        storyScreen.update(delta);
                    }
                    break;
                }
                // Screen 12 exists only to run loadAssets. Because loadAssets requests another
                // screen, this case runs only once per launch under normal flow.
                case 12: {
                    this.loadAssets();
                    break;
                }
            }
            // The overlay is reset after the screen update on every tick, including ticks where no
            // screen matched.
            if (overlay != null) {
                overlay.reset();
            }
            // Progress the achievements tied to the first prop's count, the kill count and tasks 22-27.
            if (GameState.tasks.size() > 0) {
                // The prop group is checked while any of tasks 15 to 17 still has state 0. Only
                // the highest threshold reached is advanced, and the comparisons are strict. For
                // example, a count of 90000 fails the 100000 test and passes the 80000 test, so
                // task 16 is advanced. A count of exactly 50000 advances nothing.
                if ((((AchievementItem) (GameState.tasks.elementAt(15))).getState() == 0) || (((AchievementItem) (GameState.tasks.elementAt(16))).getState() == 0) || (((AchievementItem) (GameState.tasks.elementAt(17))).getState() == 0)) {
                    if (GameState.props[0].count > 100000) {
                        GameState.advanceTask(17);
                    } else if (GameState.props[0].count > 80000) {
                        GameState.advanceTask(16);
                    } else if (GameState.props[0].count > 50000) {
                        GameState.advanceTask(15);
                    }
                }

                // The kill tiers work the same way: more than 2000 advances task 20, more than
                // 1000 advances task 19, and more than 500 advances task 18. For example, killNum
                // 1500 advances task 19 only.
                if ((((AchievementItem) (GameState.tasks.elementAt(19))).getState() == 0) || (((AchievementItem) (GameState.tasks.elementAt(18))).getState() == 0) || (((AchievementItem) (GameState.tasks.elementAt(20))).getState() == 0)) {
                    if (GameState.killNum > 2000) {
                        GameState.advanceTask(20);
                    } else if (GameState.killNum > 1000) {
                        GameState.advanceTask(19);
                    } else if (GameState.killNum > 500) {
                        GameState.advanceTask(18);
                    }
                }

                if (((AchievementItem) GameState.tasks.elementAt(28)).getState() == 0) {
                    // Task 28 is advanced once every one of tasks 22–27 has a non-zero state.
                    index = 0;
                    while (index < 6) {
                        if (((AchievementItem) GameState.tasks.elementAt(index + 22)).getState() != 0) {
                            ++index;
                            continue;
                        }
                        break;
                    }
                    // The index reaches 6 only when the loop never breaks. If task 24 has state 0,
                    // the loop stops at index 2 and task 28 is left as it is.
                    if (index == 6) {
                        GameState.advanceTask(28);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when music is playing and not muted. When muted, a playing track is left
     * running.
     */
    public final void pauseMusic() {
        if ((musicPlayer != null) && musicPlayer.isPlaying() && !musicMuted) {
            musicPlayer.pause();
        }
    }

    // Releases the current screen, then creates and enters the pending one.
    public void applyScreen() {
        try {
            // The teardown uses the old currentScreen. For 12 and the start value -3 no case
            // matches, so nothing is released.
            switch (currentScreen) {
                case 0: {
                    if (startScreen != null) {
                        startScreen.releaseImages();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "启动页面");
                    break;
                }
                case 1: {
                    if (dailyRewardScreen != null) {
                        dailyRewardScreen.releaseImages();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "每日奖励");
                    break;
                }
                case 2: {
                    if (mainMenuScreen != null) {
                        mainMenuScreen.releaseImages();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "主菜单");
                    break;
                }
                case 3: {
                    if (planeSelectScreen != null) {
                        planeSelectScreen.release();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "选择战机");
                    break;
                }
                case 4: {
                    if (shopScreen != null) {
                        shopScreen.release();
                        DialogHelper.leavePage(MainActivity.instance, "装备商城");
                    }
                    break;
                }
                case 5: {
                    if (achievementScreen != null) {
                        achievementScreen.refresh();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "成就");
                    break;
                }
                case 6: {
                    if (settingsScreen != null) {
                        settingsScreen.releaseImages();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "设置");
                    break;
                }
                case 7: {
                    if (aboutScreen != null) {
                        aboutScreen.releaseImages();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "帮助关于");
                    break;
                }
                case 8: {
                    if (helpScreen != null) {
                        helpScreen.stop();
                    }
                    break;
                }
                case 9: {
                    if (levelSelectScreen != null) {
                        levelSelectScreen.release();
                    }
                    DialogHelper.leavePage(MainActivity.instance, "选择关卡");
                    break;
                }
                case 10: {
                    // The game screen survives a move to screen 4 or 6, so a game can be
                    // interrupted for the shop or settings and continued afterwards. Any other
                    // target releases it and clears the field.
                    if (pendingScreen != 4 && pendingScreen != 6 && gameScreen != null) {
                        gameScreen.release();
                        gameScreen = null;
                    }
                    DialogHelper.leavePage(MainActivity.instance, "开始游戏");
                    break;
                }
                case 11: {
                    if (storyScreen != null) {
                        storyScreen.releaseImages();
                        storyScreen = null;
                    }
                    break;
                }
            }
            // If the teardown above throws, these two assignments are skipped. The old screen
            // stays current, but switching is still lowered below.
            previousScreen = currentScreen;
            currentScreen = pendingScreen;
            // Each screen is built on first entry and reused later, and then its load method runs
            // on every entry.
            switch (currentScreen) {
                case 0: {
                    if (startScreen == null) {
                        startScreen = new IntroScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "启动页面");
                    startScreen.loadAssets();
                    break;
                }
                case 1: {
                    if (dailyRewardScreen == null) {
                        dailyRewardScreen = new StageScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "每日奖励");
                    dailyRewardScreen.onEnter();
                    break;
                }
                case 2: {
                    if (mainMenuScreen == null) {
                        mainMenuScreen = new MainMenuScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "主菜单");
                    mainMenuScreen.loadAssets();
                    break;
                }
                case 3: {
                    if (planeSelectScreen == null) {
                        planeSelectScreen = new UpgradeScreen2(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "选择战机");
                    planeSelectScreen.load();
                    break;
                }
                case 4: {
                    if (shopScreen == null) {
                        shopScreen = new UpgradeScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "装备商城");
                    shopScreen.load();
                    break;
                }
                case 5: {
                    if (achievementScreen == null) {
                        achievementScreen = new AchievementScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "成就");
                    achievementScreen.startLoading();
                    break;
                }
                case 6: {
                    if (settingsScreen == null) {
                        settingsScreen = new PauseMenu(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "设置");
                    settingsScreen.loadImages();
                    break;
                }
                case 7: {
                    if (aboutScreen == null) {
                        aboutScreen = new AboutScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "帮助关于");
                    aboutScreen.loadAssets();
                    break;
                }
                case 8: {
                    if (helpScreen == null) {
                        helpScreen = new HelpScreen(this);
                    }
                    helpScreen.startLoading();
                    break;
                }
                case 9: {
                    if (levelSelectScreen == null) {
                        levelSelectScreen = new LevelMapScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "选择关卡");
                    levelSelectScreen.startLoading();
                    break;
                }
                case 10: {
                    if (gameScreen == null) {
                        gameScreen = new GameScreen(this);
                    }
                    DialogHelper.enterPage(MainActivity.instance, "开始游戏");
                    // This pairs with the teardown rule above. For example, going from 10 to 6 and
                    // back to 10 keeps the same gameScreen, and start is skipped because
                    // previousScreen is 6. Going from 10 to 2 and back creates a new GameScreen
                    // and starts it.
                    if ((previousScreen != 4) && (previousScreen != 6)) {
                        gameScreen.start();
                    }
                    break;
                }
                case 11: {
                    if (storyScreen == null) {
                        storyScreen = new StoryScreen(this);
                    }
                    storyScreen.loadAssets();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch as well, so any Exception raised during the switch still
        // lowers the flag. Input and drawing then resume.
        switching = false;
    }

    // Renders into a 720x1280 back buffer and scales it to the view size.
    @Override
    public void draw(Canvas canvas) {
        // The filter is set once when the buffer is created and then applies to every later draw
        // into it.
        if (backCanvas == null) {
            backCanvas = new Canvas();
            backBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
            backCanvas.setBitmap(backBitmap);
            // The filter applies to every draw into the back buffer.
            backCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
        }
        // The scale factors are worked out again on every frame and stored in MainActivity. For
        // example, a 1080x1920 view gives 1.5 on both axes, and a 720x1280 view gives 1.0.
        float width = this.getWidth();
        float height = this.getHeight();
        MainActivity.scaleX = width / 720;
        MainActivity.scaleY = height / 1280;
        canvas.scale(MainActivity.scaleX, MainActivity.scaleY);
        // The screen draws into the back buffer in fixed 720x1280 coordinates, never straight onto
        // the view's canvas.
        this.renderScreen(backCanvas, paint);
        // The buffer is drawn at the origin after the canvas has been scaled, so it fills the view
        // exactly.
        CanvasDrawer.drawAlignedBitmap(canvas, paint, backBitmap, 0, 0, 0);
    }

    /**
     * Of the gesture callbacks in this class, only onSingleTapUp returns true; the others return
     * false or do nothing.
     */
    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.forwardKey(keyCode, event);
        return true;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        lastKeyUp = -100;
        return true;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public void onLongPress(MotionEvent event) {
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public void onShowPress(MotionEvent event) {
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (this.switching) {
            handled = false;
        } else {
            try {
                switch (currentScreen) {
                    case 0: {
                        if (startScreen != null) {
                            startScreen.onTouch(event);
                        }
                        break;
                    }
                    case 1: {
                        if (dailyRewardScreen != null) {
                            dailyRewardScreen.handleTouch(event);
                        }
                        break;
                    }
                    case 2: {
                        if (mainMenuScreen != null) {
                            mainMenuScreen.onTouch(event);
                        }
                        break;
                    }
                    case 3: {
                        if (planeSelectScreen != null) {
                            planeSelectScreen.handleTouch(event);
                        }
                        break;
                    }
                    case 4: {
                        if (shopScreen != null) {
                            shopScreen.onTouch(event);
                        }
                        break;
                    }
                    case 5: {
                        if (achievementScreen != null) {
                            achievementScreen.onTouch(event);
                        }
                        break;
                    }
                    case 6: {
                        if (settingsScreen != null) {
                            settingsScreen.onTouch(event);
                        }
                        break;
                    }
                    case 7: {
                        if (aboutScreen != null) {
                            aboutScreen.onTouch(event);
                        }
                        break;
                    }
                    case 8: {
                        if (helpScreen != null) {
                            helpScreen.onTouch(event);
                        }
                        break;
                    }
                    case 9: {
                        if (levelSelectScreen != null) {
                            levelSelectScreen.onTouch(event);
                        }
                        break;
                    }
                    case 10: {
                        if (gameScreen != null) {
                            gameScreen.onTouch(event);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            handled = true;
        }

        return handled;
    }

    /**
     * Setting true again while already loading plays the effect once more, because the previous
     * value is not checked.
     */
    public void setLoading(boolean wait) {
        loading = wait;
        if (loading && (effectPlayer != null)) {
            effectPlayer.play(4, false);
        }
    }

    @Override  // android.view.SurfaceHolder$Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override  // android.view.SurfaceHolder$Callback
    public void surfaceCreated(SurfaceHolder holder) {
        renderThread = new GameThread(MainActivity.gameView, surfaceHolder);
        renderThread.start();
    }

    @Override  // android.view.SurfaceHolder$Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderThread.requestStop();
        boolean retry = true;
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        renderThread = null;
    }
}
