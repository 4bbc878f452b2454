package android.game.planefight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import app.effects.PlayerPlane;
import app.effects.Turret;
import app.game.state.GameState;
import app.proto.DialogHelper;
import cn.cmgame.billing.api.GameInterface;

/**
 * The activity the launcher starts: it shows the game's view full screen and answers the
 * game's payment requests through the billing service.
 */
public class MainActivity extends Activity {

	public static MainActivity instance;
	public static PlaneFightView gameView;
	/** Set by the view on every draw: view pixels per game pixel. */
	public static float scaleX = 1f, scaleY = 1f;
	/** 0 idle, 2 paid, 3 failed; the screens that poll it set it back to 0. */
	public static volatile int payState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
		// A launch in a process that lives on starts as a new process does: the kept planes and
		// wingman hold timers that only the view that made them ticks.
		PlaneFightView.currentScreen = -3;
		GameState.planes = new PlayerPlane[3];
		GameState.workers = new Turret[1];
		gameView = new PlaneFightView(this);
		setContentView(gameView);
		gameView.setFocusableInTouchMode(true);
		gameView.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.playMusic();
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Bills product slot of ShopConfig and reports the answer through payState. */
	public void sendSmsPayment(int slot) {
		boolean paid = GameInterface.pay(this, ShopConfig.productCodes[slot], ShopConfig.prices[slot]);
		payState = paid ? 2 : 3;
	}

	/** Records that a real-money offer was shown. */
	public void payWithRmb(int slot) {
		DialogHelper.logEvent(this, ShopConfig.purchaseLabels[slot], String.valueOf(ShopConfig.prices[slot]));
	}

	public void onSmsPaymentPrompt(int slot) {
		payWithRmb(slot);
	}

	/** Records a spend of coins; the caller checks and takes the coins. */
	public void payWithCoins(String item, int coins) {
		DialogHelper.logEvent(this, item, String.valueOf(coins));
	}

	public void requestExit() {
		PlaneFightView.musicPlayer.stop();
		finish();
	}

}
