package com.cylebex.stickmangun.shootinggame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.cylebex.stickmangun.shootinggame.dialog.ConfirmInterface;
import com.telvonia.lorem.ICEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void noNatives() {
		// the Android side needs none; the game's own tests load them in this JVM
		GdxNativesLoader.disableNativesLoading = true;
	}

	MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void itStartsThePromotionSdk() {
		MainActivity activity = open();
		assertEquals(ICEService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void savedValuesReadBackThroughANewActivity() {
		MainActivity activity = open();
		activity.saveCoins(777);
		activity.saveLevelPass((byte) 6);
		MainActivity again = open();
		assertEquals(777, again.getCoins());
		assertEquals(6, again.getLevelPass());
	}

	@Test
	public void toastsAndTheConfirmDialogShow() {
		MainActivity activity = open();
		activity.showToast("MAP locked!");
		idle();
		assertEquals("MAP locked!", ShadowToast.getTextOfLatestToast());
		final boolean[] yes = { false };
		activity.confirm(new ConfirmInterface() {
			@Override
			public void yes() {
				yes[0] = true;
			}

			@Override
			public void no() {
			}
		});
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(yes[0]);
	}

	@Test
	public void buyingCoinsEndsUnpaidWithTheCoinsUnchanged() {
		MainActivity activity = open();
		activity.saveCoins(100);
		activity.confirmBuyCoins();
		idle();
		assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
		assertEquals(100, activity.getCoins());
	}

	@Test
	public void scoresReachTheLeaderboardAndTheBannerHides() {
		MainActivity activity = open();
		activity.sendScore(1234);
		assertTrue(ShadowLog.getLogsForTag("Leaderboards").get(0).msg.endsWith(" 1234"));
		activity.setVisibleAdmob(false);
		idle();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}
}
