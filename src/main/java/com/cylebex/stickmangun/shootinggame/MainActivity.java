/*
 * The game's Android start: runs MyGame with itself as the RequestHandler, keeps the stored values
 * in a MyPreferenceManager, shows the banner over the game view and starts the promotion SDK.
 * RequestHandler calls come from the game thread; their UI work runs on the UI thread.
 */
package com.cylebex.stickmangun.shootinggame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cylebex.stickmangun.shootinggame.dialog.ConfirmInterface;
import com.cylebex.stickmangun.shootinggame.dialog.RequestHandler;
import com.cylebex.stickmangun.shootinggame.sec.InvalidChecksumException;
import com.cylebex.stickmangun.shootinggame.sec.MyPreferenceManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Leaderboards;
import com.telvonia.lorem.ICESDK;

public class MainActivity extends AndroidApplication implements RequestHandler {
	MyPreferenceManager preferences;
	AdView adView;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new MyPreferenceManager(this, getPackageName(), "shootinggame", MyPreferenceManager.SEC_ALGOR_DES);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = false;
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(initializeForView(new MyGame(this), config));
		adView = new AdView(this);
		adView.setAdSize(new AdSize(320, 50));
		adView.setAdUnitId(getString(R.string.gg_banner_id));
		adView.loadAd(new AdRequest.Builder().build());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, params);
		setContentView(layout);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.gg_interstitial_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		ICESDK.getInstance().startICEScreen(this, getString(R.string.fb_native_id), getString(R.string.gg_native_id));
	}

	int getInt(String key, int intDefault) {
		try {
			return preferences.getIntValue(key, intDefault);
		} catch (InvalidChecksumException e) {
			return intDefault;
		}
	}

	boolean getBoolean(String key, boolean blnDefault) {
		try {
			return preferences.getBooleanValue(key, blnDefault);
		} catch (InvalidChecksumException e) {
			return blnDefault;
		}
	}

	@Override
	public void sendScore(int score) {
		Leaderboards.submitScore(getString(R.string.leaderboard_id), score);
	}

	@Override
	public void sendScoreWhenDie(int score) {
		sendScore(score);
	}

	@Override
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public int getCoins() {
		return getInt("coins", Settings.coins);
	}

	@Override
	public void saveCoins(int coins) {
		preferences.saveValue("coins", coins);
	}

	@Override
	public void saveSoundState(boolean state) {
		preferences.saveValue("sound", state);
	}

	@Override
	public boolean getSoundState() {
		return getBoolean("sound", Settings.soundEnabled);
	}

	@Override
	public void saveVibrateState(boolean state) {
		preferences.saveValue("vibrate", state);
	}

	@Override
	public boolean getVibrateState() {
		return getBoolean("vibrate", Settings.vibrateEnabled);
	}

	@Override
	public void saveLevelPass(byte levelPass) {
		preferences.saveValue("levelPass", levelPass);
	}

	@Override
	public void saveLife(byte life) {
		preferences.saveValue("lives", life);
	}

	@Override
	public byte getLevelPass() {
		return (byte) getInt("levelPass", Settings.levelPass);
	}

	@Override
	public byte getLife() {
		return (byte) getInt("lives", 0);
	}

	@Override
	public void confirm(final ConfirmInterface confirmInterface) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this).setMessage(R.string.confirm_exit)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								confirmInterface.yes();
							}
						}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								confirmInterface.no();
							}
						}).show();
			}
		});
	}

	@Override
	public void confirmBuyCoins() {
		Billing.purchase(this, "coins", new Billing.PurchaseListener() {
			@Override
			public void onPurchaseFinished(String sku, boolean paid) {
				if (!paid) showToast(getString(R.string.purchase_not_completed));
			}
		});
	}

	@Override
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isLoaded()) interstitialAd.show();
			}
		});
	}

	@Override
	public void setVisibleAdmob(final boolean state) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(state ? View.VISIBLE : View.GONE);
			}
		});
	}
}
