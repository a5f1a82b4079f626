/*
 * Checks the ICE entry points. ICESDK starts and stops ICEService and keeps the two ad ids in
 * ICESettings. A created ICEService routes system broadcasts to the screen-lock, cooler,
 * virus-scan and battery handlers until it is destroyed.
 */
package com.telvonia.lorem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telvonia.lorem.lockscreen.ScreenLockActivity;
import com.telvonia.lorem.virus.ScanVirusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ICEServiceTest {
	Application app = RuntimeEnvironment.getApplication();

	Intent broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers registered at runtime run on the main looper, so it is idled before looking
		// for the activity they started; null means none was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startICEScreenStoresTheIdsAndStartsTheServiceStopStopsIt() {
		ICESDK.getInstance().startICEScreen(app, "fb-id", "gg-id");
		assertEquals(ICEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("fb-id", ICESettings.getFbNative(app));
		assertEquals("gg-id", ICESettings.getGgNative(app));
		ICESDK.getInstance().stopICEScreen(app);
		assertEquals(ICEService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void whileItRunsEachBroadcastReachesItsReceiver() {
		// Only onCreate runs here, so these checks pass only if the service registers its
		// receivers there.
		ServiceController<ICEService> service = Robolectric.buildService(ICEService.class).create();
		assertEquals(ScreenLockActivity.class.getName(), broadcast(new Intent(Intent.ACTION_SCREEN_OFF)).getComponent().getClassName());
		Intent cooler = broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// The cooler and the scan both open ScanVirusActivity; the KEY_IS_SCAN_VIRUS extra tells
		// them apart, false here and true for an added package.
		assertFalse(cooler.getBooleanExtra(ScanVirusActivity.KEY_IS_SCAN_VIRUS, true));
		Intent scan = broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.any")));
		assertTrue(scan.getBooleanExtra(ScanVirusActivity.KEY_IS_SCAN_VIRUS, false));
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());

		service.destroy();
		// After destroy a screen-off starts nothing, which shows the receivers were unregistered.
		assertNull(broadcast(new Intent(Intent.ACTION_SCREEN_OFF)));
	}
}
