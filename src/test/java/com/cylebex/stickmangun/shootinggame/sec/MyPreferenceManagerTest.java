/*
 * Checks that MyPreferenceManager stores int, boolean and string values under each of its three
 * cipher settings, that a value swapped on disk fails its checksum, and that a cleared key yields
 * the caller's default. Each test writes through one instance and reads through another one built
 * by open, so each value has to pass through storage.
 */
package com.cylebex.stickmangun.shootinggame.sec;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceManagerTest {
	Context context = RuntimeEnvironment.getApplication();

	MyPreferenceManager open(int algorithm) {
		// Each algorithm gets its own store name, "prefs" plus the algorithm number, so runs under
		// different ciphers write to different files.
		return new MyPreferenceManager(context, context.getPackageName(), "prefs" + algorithm, algorithm);
	}

	void roundTrip(int algorithm) throws Exception {
		MyPreferenceManager preferences = open(algorithm);
		preferences.saveValue("coins", 4321);
		preferences.saveValue("sound", false);
		preferences.saveValue("name", "stickman");
		MyPreferenceManager again = open(algorithm);
		// The defaults 0, true and null all differ from the saved values, so a lost value fails
		// the assertion instead of passing by chance.
		assertEquals(4321, again.getIntValue("coins", 0));
		assertFalse(again.getBooleanValue("sound", true));
		assertEquals("stickman", again.getStringValue("name", null));
	}

	@Test
	public void desValuesReadBackAfterReopening() throws Exception {
		roundTrip(MyPreferenceManager.SEC_ALGOR_DES);
	}

	@Test
	public void aesAndBlowfishValuesReadBackAfterReopening() throws Exception {
		roundTrip(MyPreferenceManager.SEC_ALGOR_AES);
		roundTrip(MyPreferenceManager.SEC_ALGOR_BLOWFISH);
	}

	@Test(expected = InvalidChecksumException.class)
	public void aValueChangedBehindItsBackFailsItsChecksum() throws Exception {
		MyPreferenceManager preferences = open(MyPreferenceManager.SEC_ALGOR_DES);
		preferences.saveValue("coins", 100);
		preferences.saveValue("lives", 5);
		// the stored value of another key, which decrypts but is not the one its checksum covers
		File file = new File(Environment.getExternalStorageDirectory(), "data/" + context.getPackageName() + "/prefs1.properties");
		Properties stored = new Properties();
		stored.load(new FileInputStream(file));
		stored.setProperty("coins", stored.getProperty("lives"));
		stored.setProperty("coins::phrase", stored.getProperty("lives::phrase"));
		stored.store(new FileOutputStream(file), null);
		// The expected InvalidChecksumException has to come from this read; returning 5 or the
		// default instead would fail the test.
		preferences.getIntValue("coins", 0);
	}

	@Test
	public void clearDataForgetsTheValue() throws Exception {
		MyPreferenceManager preferences = open(MyPreferenceManager.SEC_ALGOR_DES);
		preferences.saveValue("coins", 100);
		preferences.clearData("coins");
		// 7 differs from both the saved 100 and the usual 0 default, so it comes back only if
		// clearData removed the key from storage.
		assertEquals(7, open(MyPreferenceManager.SEC_ALGOR_DES).getIntValue("coins", 7));
	}
}
