/*
 * Checks the lock screen. A screen-off broadcast opens ScreenLockActivity as a new task, unless
 * the AppManager.APP_LOCK_PACKAGE app is installed. The activity shows a two-digit clock, the date
 * and a native ad in llNative, picking the Facebook ad when both ids are set and the AdMob one
 * when only that id is set. Swiping to the first page closes the activity, and destroying it stops
 * the clock.
 */
package com.telvonia.lorem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.telvonia.lorem.lockscreen.ScreenLockActivity;
import com.telvonia.lorem.lockscreen.ScreenLockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {
	Application app = RuntimeEnvironment.getApplication();

	ScreenLockActivity open() {
		ScreenLockActivity activity = Robolectric.setupActivity(ScreenLockActivity.class);
		// Idling the main looper runs anything the activity posted during setup before the tests
		// read its views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	LinearLayout llNative(ScreenLockActivity activity) {
		return (LinearLayout) activity.findViewById(R.id.llNative);
	}

	@Test
	public void screenOffOpensTheLockScreenUnlessAListedAppIsInstalled() {
		new ScreenLockReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenLockActivity.class.getName(), started.getComponent().getClassName());
		// The receiver starts the activity from a non-activity context, which Android allows only
		// with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		PackageInfo listed = new PackageInfo();
		listed.packageName = AppManager.APP_LOCK_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(listed);
		new ScreenLockReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theLockScreenShowsTimeDateAndTheFacebookAdAndSwipingAwayClosesIt() {
		ICESettings.setFbNative(app, "fb-id");
		ICESettings.setGgNative(app, "gg-id");
		ScreenLockActivity activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerLockScreen);
		// The pager opens on page 1, leaving page 0 as the swipe-away page.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((TextView) activity.findViewById(R.id.tvTimeLockScreen)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertFalse(((TextView) activity.findViewById(R.id.tvDateLockScreen)).getText().toString().isEmpty());
		// NativeAd.getAdTitle returns "Ad " plus the placement id, so "Ad fb-id" shows the
		// Facebook id was used even though an AdMob id was also set.
		assertEquals("Ad fb-id", ((TextView) llNative(activity).findViewById(R.id.native_ad_title)).getText().toString());

		pager.setCurrentItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingTheLockScreenStopsItsClock() {
		ActivityController<ScreenLockActivity> controller = Robolectric.buildActivity(ScreenLockActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		TextView time = (TextView) controller.get().findViewById(R.id.tvTimeLockScreen);
		controller.pause().stop().destroy();
		// The text is cleared after destroy; idling six seconds lets any pending clock update run,
		// and the text staying empty shows that none did.
		time.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("", time.getText().toString());
	}

	@Test
	public void withOnlyTheAdMobIdItsAdFillsTheSlot() {
		ICESettings.setGgNative(app, "gg-id");
		ScreenLockActivity activity = open();
		// NativeExpressAdView.loadAd reports onAdLoaded at once, so the view is already placed as
		// the first child of the slot.
		assertTrue(llNative(activity).getChildAt(0) instanceof NativeExpressAdView);
	}
}
