/*
 * Checks the two popups that share ScanVirusActivity: an added package opens it in scan mode and a
 * power connection opens it in cooler mode. Each popup appears only once within a test, and the
 * texts and button follow the mode carried in the intent.
 */
package com.telvonia.lorem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.telvonia.lorem.cooler.CoolerReceiver;
import com.telvonia.lorem.virus.ScanVirusActivity;
import com.telvonia.lorem.virus.ScanVirusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanVirusTest {
	Application app = RuntimeEnvironment.getApplication();

	ScanVirusActivity open(Intent intent) {
		// The activity is built with the intent the receiver started, so it sees the same extras.
		return Robolectric.buildActivity(ScanVirusActivity.class, intent).setup().get();
	}

	@Test
	public void scanPopupOpensOnceAnHourAndItsButtonOpensTheListing() {
		new ScanVirusReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertTrue(started.getBooleanExtra(ScanVirusActivity.KEY_IS_SCAN_VIRUS, false));
		new ScanVirusReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
		// A second package event right after the first opens nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		ScanVirusActivity activity = open(started);
		assertEquals(app.getString(R.string.scan_virus), ((Button) activity.findViewById(R.id.btnScanVirus)).getText().toString());
		activity.findViewById(R.id.btnScanVirus).performClick();
		Intent listing = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, listing.getAction());
		// The scan button opens a VIEW intent whose link names an antivirus listing.
		assertTrue(listing.getData().toString().contains("antivirus"));
	}

	@Test
	public void coolerPopupShowsTheCoolerTexts() {
		new CoolerReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		ScanVirusActivity activity = open(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.popup_cool_down_des), ((TextView) activity.findViewById(R.id.tvScanVirus)).getText().toString());
		assertEquals(app.getString(R.string.cool_down), ((Button) activity.findViewById(R.id.btnScanVirus)).getText().toString());
		// As with the scan popup, a second power connection in the same run is ignored.
		new CoolerReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
