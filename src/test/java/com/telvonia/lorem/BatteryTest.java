/*
 * Drives the battery receiver and BatteryOpenActivity under Robolectric. The receiver is called
 * directly with a scale of 100, so the level is the percentage. The tests check that a low reading
 * posts one notification and that its tap intent targets BatteryOpenActivity. They also check that
 * this activity forwards to the installed app, else the store app, else the store web page,
 * finishing itself each time.
 */
package com.telvonia.lorem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telvonia.lorem.battery.BatteryOpenActivity;
import com.telvonia.lorem.battery.BatteryReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
	Application app = RuntimeEnvironment.getApplication();

	void battery(int level) {
		new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
	}

	Intent openedBy() {
		BatteryOpenActivity activity = Robolectric.setupActivity(BatteryOpenActivity.class);
		// The activity only forwards, so it must already be finishing right after setup; each call
		// builds a fresh instance.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void lowBatteryNotifiesOnceADay() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		battery(50);
		assertEquals(0, shadowOf(manager).size());
		// At 50% nothing is posted and at 20% one notification is, so the low threshold lies
		// between the two.
		battery(20);
		assertEquals(1, shadowOf(manager).size());
		manager.cancelAll();
		// With the notification cancelled, a second low reading in the same run posts nothing, so
		// the receiver keeps track that it already notified.
		battery(20);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void theNoticeOpensBatteryOpenActivity() {
		battery(20);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// 201 is the notification id the receiver is expected to post under.
		Notification notice = shadowOf(manager).getNotification(201);
		assertEquals(app.getString(R.string.battery_saver), shadowOf(notice).getContentTitle().toString());
		Intent intent = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(BatteryOpenActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void batteryOpenActivityOpensTheAppElseTheStoreElseTheWeb() {
		// With activity checking on, starting an intent that nothing resolves throws, so each step
		// passes only when a target added so far resolves.
		shadowOf(app).checkActivities(true);
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppManager.BATTERY_PACKAGE));
		packages.addResolveInfoForIntent(web, new ResolveInfo());
		assertEquals(web.getData(), openedBy().getData());

		// Once the market URI also resolves, it is chosen over the web page.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppManager.BATTERY_PACKAGE));
		packages.addResolveInfoForIntent(market, new ResolveInfo());
		assertEquals(market.getData(), openedBy().getData());

		// This local app hides the Application field for the rest of the test.
		ComponentName app = new ComponentName(AppManager.BATTERY_PACKAGE, AppManager.BATTERY_PACKAGE + ".Main");
		packages.addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(app, launcher);
		assertEquals(app, openedBy().getComponent());
	}
}
