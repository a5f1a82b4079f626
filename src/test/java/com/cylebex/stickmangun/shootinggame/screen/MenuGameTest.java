package com.cylebex.stickmangun.shootinggame.screen;

import static com.cylebex.stickmangun.shootinggame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cylebex.stickmangun.shootinggame.Assets;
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

	/** Shows the screen and waits until its buttons have slid in. */
	static void show(MyGame game, com.badlogic.gdx.Screen screen) {
		game.setScreen(screen);
		frames(game, 110);
	}

	@Test
	public void startLoadsEveryAssetThenShowsTheMenu() {
		MyGame game = start(new Rundeskop());
		assertTrue(Assets.manager.isLoaded("data/pack01.pack"));
		assertNotNull(Assets.fontmission);
		assertNotNull(game.playScreen);
		assertNotNull(game.optionScreen);
		assertNotNull(game.chooseLevelScreen);
	}

	@Test
	public void menuButtonsOpenTheirScreensAndExitAsksFirst() {
		final MyGame game = start(new Handler());
		show(game, game.menuScreen);
		tap(game, 100, 190);
		until(game, () -> game.getScreen() == game.chooseLevelScreen);

		show(game, game.menuScreen);
		tap(game, 100, 140);
		until(game, () -> log.contains("You have to pass mission 5!"));
		frames(game, 110);
		assertSame(game.menuScreen, game.getScreen());
		Settings.levelPass = 4;
		tap(game, 100, 140);
		until(game, () -> game.getScreen() == game.playScreen);
		assertEquals(4, game.level);
		assertTrue(game.playScreen.isLifeOrDie);

		show(game, game.menuScreen);
		tap(game, 100, 90);
		until(game, () -> game.getScreen() == game.optionScreen);

		show(game, game.menuScreen);
		tap(game, 100, 40);
		until(game, () -> log.contains("exit"));
		assertTrue(log.contains("confirm"));
		log.clear();
		pressBack(game);
		until(game, () -> log.contains("exit"));
		assertTrue(log.contains("confirm"));
	}

	@Test
	public void optionsToggleSoundAndVibrateSaveThemAndGoBack() {
		final MyGame game = start(new Rundeskop());
		final Preferences prefs = Gdx.app.getPreferences("shootinggame");
		show(game, game.optionScreen);
		tap(game, 70, 180);
		until(game, () -> !prefs.getBoolean("sound", true));
		assertFalse(Settings.soundEnabled);
		tap(game, 70, 100);
		until(game, () -> prefs.getBoolean("vibrate", false));
		assertTrue(Settings.vibrateEnabled);
		tap(game, 200, 260);
		until(game, () -> game.getScreen() == game.menuScreen);
	}

	@Test
	public void storedValuesSurviveARestart() {
		Rundeskop handler = new Rundeskop();
		start(handler);
		handler.saveCoins(4321);
		handler.saveSoundState(false);
		handler.saveVibrateState(true);
		handler.saveLevelPass((byte) 5);
		handler.saveLife((byte) 3);
		MyGame game = start(new Rundeskop());
		assertEquals(4321, Settings.coins);
		assertFalse(Settings.soundEnabled);
		assertTrue(Settings.vibrateEnabled);
		assertEquals(5, Settings.levelPass);
		game.playScreen.reload();
		assertEquals(3, game.playScreen.numLife);
	}
}
