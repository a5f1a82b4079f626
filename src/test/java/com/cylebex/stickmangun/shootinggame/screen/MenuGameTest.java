package com.cylebex.stickmangun.shootinggame.screen;

import static com.cylebex.stickmangun.shootinggame.GameHarness.*;
import static org.junit.Assert.*;

import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.Rundeskop;
import com.cylebex.stickmangun.shootinggame.Settings;

import org.junit.Before;
import org.junit.Test;

/** Start, menu, options and stored values on the desktop handler. */
public class MenuGameTest {
	@Before
	public void fresh() throws Exception {
		clearStore();
	}

	@Test
	public void startLoadsEveryAssetAndShowsTheMenuWithStoredValues() {
		Rundeskop handler = new Rundeskop();
		MyGame first = start(handler);
		assertNotNull(first.playScreen);
		assertNotNull(first.chooseLevelScreen);
		handler.saveCoins(4321);
		handler.saveSoundState(false);
		handler.saveVibrateState(true);
		handler.saveLevelPass((byte) 5);
		start(new Rundeskop());
		assertEquals(4321, Settings.coins);
		assertFalse(Settings.soundEnabled);
		assertTrue(Settings.vibrateEnabled);
		assertEquals(5, Settings.levelPass);
	}
}
