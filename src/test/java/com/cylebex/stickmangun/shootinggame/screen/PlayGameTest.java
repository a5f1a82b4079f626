package com.cylebex.stickmangun.shootinggame.screen;

import static com.cylebex.stickmangun.shootinggame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.cylebex.stickmangun.shootinggame.Character;
import com.cylebex.stickmangun.shootinggame.Map;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.Rundeskop;
import com.cylebex.stickmangun.shootinggame.Settings;
import com.cylebex.stickmangun.shootinggame.screen.PlayScreen.GAME_STATE;

import org.junit.Before;
import org.junit.Test;

/** Level chooser, shop, play, win and lose, pause and survival, reached as a player does. */
public class PlayGameTest {
	MyGame game;
	PlayScreen play;
	Preferences prefs;

	@Before
	public void startGame() throws Exception {
		clearStore();
		game = start(new Rundeskop());
		play = game.playScreen;
		prefs = Gdx.app.getPreferences("shootinggame");
	}

	/** Menu, PLAY, then the level's box in the chooser. */
	void chooseLevel(int level) {
		MenuGameTest.show(game, game.menuScreen);
		tap(game, 100, 190);
		until(game, () -> game.getScreen() == game.chooseLevelScreen);
		frames(game, 80);
		tap(game, 157 + 175 * (level % 4), level < 4 ? 199 : 79);
	}

	void toShop(int level) {
		chooseLevel(level);
		until(game, () -> game.getScreen() == play && play.gamestate == GAME_STATE.SHOP);
	}

	void buyHeartsAndContinue(int hearts) {
		for (int i = 0; i < hearts; i++) tap(game, 600, 160);
		tap(game, 570, 277);
		until(game, () -> play.gamestate == GAME_STATE.PLAY);
		untilIdle();
	}

	/** Renders until no helper thread holds the play screen's input (its isRunThread), which
	 * each thread lets go of only after its last step. */
	void untilIdle() {
		until(game, () -> {
			try {
				java.lang.reflect.Field busy = PlayScreen.class.getDeclaredField("isRunThread");
				busy.setAccessible(true);
				return !busy.getBoolean(play);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	Character standing(Character.CHARA_TYPE type, int row) {
		Character chara = new Character(play, type, row);
		Character.arrCharacter.add(chara);
		frames(game, 22);
		return chara;
	}

	/** Taps the point and renders until the gun has fired at it. */
	void shoot(float x, float y) {
		tap(game, x, y);
		until(game, () -> play.state == PlayScreen.STATE.GUN_SHOCK);
	}

	void shootHead(Character chara) {
		Rectangle r = chara.rectB;
		shoot(r.x + r.width / 2, r.y + r.height - r.width / 6);
	}

	void shootBody(Character chara) {
		Rectangle r = chara.rectB;
		shoot(r.x + r.width / 2, r.y + r.height / 3);
	}

	@Test
	public void lockedLevelToastsAndAnOpenOnePlays() {
		chooseLevel(2);
		until(game, () -> log.contains("MAP locked!"));
		frames(game, 30);
		assertSame(game.chooseLevelScreen, game.getScreen());
		tap(game, 157 + 175, 199);
		frames(game, 5);
		tap(game, 157, 199);
		until(game, () -> game.getScreen() == play && play.gamestate == GAME_STATE.SHOP);
		assertEquals(1, game.level);
		assertSame(Map.map2, play.map);
		assertFalse(play.isLifeOrDie);
	}

	@Test
	public void shopSellsWithinTheCoinsAndContinueNeedsAHeart() {
		toShop(0);
		tap(game, 570, 277);
		until(game, () -> log.contains("Oh, Buy more HEART to play!"));
		untilIdle();
		assertEquals(GAME_STATE.SHOP, play.gamestate);
		tap(game, 200, 160);
		assertTrue(Settings.hasM4A1);
		assertEquals(8500, Settings.coins);
		tap(game, 200, 160);
		assertEquals(8500, Settings.coins);
		tap(game, 400, 160);
		assertTrue(Settings.hasX2Score);
		assertEquals(6300, prefs.getInteger("coins"));
		for (int i = 0; i < 6; i++) tap(game, 600, 160);
		assertEquals(5, play.numLife);
		assertEquals(5, prefs.getInteger("lives"));
		assertEquals(300, Settings.coins);
		Settings.hasX2Score = false;
		tap(game, 400, 160);
		assertTrue(log.contains("Coins not enough!"));
		assertTrue(log.stream().anyMatch(l -> l.startsWith("confirmBuyCoins")));
		assertEquals(300, Settings.coins);
		log.clear();
		tap(game, 570, 345);
		assertTrue(log.stream().anyMatch(l -> l.startsWith("confirmBuyCoins")));
		tap(game, 570, 277);
		until(game, () -> play.gamestate == GAME_STATE.PLAY);
	}

	@Test
	public void shotsScoreByWhereTheyHitAndHostagesCostALife() {
		toShop(0);
		buyHeartsAndContinue(2);
		Character head = standing(Character.CHARA_TYPE.TEROIST1, 0);
		shootHead(head);
		assertEquals(100, Settings.score);
		assertEquals(Character.CHARA_STATE.DIE, head.state);

		Character body = standing(Character.CHARA_TYPE.TEROIST2, 0);
		shootBody(body);
		assertEquals(150, Settings.score);
		assertEquals(50, body.hp);
		assertNotEquals(Character.CHARA_STATE.DIE, body.state);
		Settings.hasX2Score = true;
		shootBody(body);
		assertEquals(250, Settings.score);
		assertEquals(Character.CHARA_STATE.DIE, body.state);
		frames(game, 2);

		Settings.hasX2Score = false;
		Character hostage = standing(Character.CHARA_TYPE.HOSTAGE, 0);
		int lives = play.numLife;
		shootBody(hostage);
		assertEquals(230, Settings.score);
		assertEquals(lives - 1, play.numLife);
		assertEquals(Character.CHARA_STATE.DIE, hostage.state);
	}

	@Test
	public void anM4A1BurstKillsWhatItHits() {
		toShop(0);
		tap(game, 200, 160);
		buyHeartsAndContinue(1);
		Character chara = standing(Character.CHARA_TYPE.TEROIST1, 0);
		tap(game, chara.rectB.x + chara.rectB.width / 2, chara.rectB.y + chara.rectB.height / 3);
		until(game, () -> chara.state == Character.CHARA_STATE.DIE);
		assertEquals(50, Settings.score);
	}

	@Test
	public void aWaitingTerroristFiresAfterFourSecondsAndTheLastLifeLoses() {
		toShop(0);
		buyHeartsAndContinue(1);
		Settings.score = 70;
		Character chara = standing(Character.CHARA_TYPE.TEROIST1, 0);
		frames(game, 230);
		assertEquals(1, play.numLife);
		frames(game, 15);
		assertEquals(0, play.numLife);
		assertEquals(Character.CHARA_STATE.SHOT, chara.state);
		assertEquals(GAME_STATE.LOSE, play.gamestate);
		until(game, () -> log.stream().anyMatch(l -> l.startsWith("sendScoreWhenDie 70")));
		tapUntil(game, 320, 127, () -> log.stream().anyMatch(l -> l.startsWith("sendScore 70")));
		tapUntil(game, 310, 187, () -> game.getScreen() == game.menuScreen);
	}

	@Test
	public void clearingTheRoundsWinsAndNextPlaysTheNextLevel() {
		toShop(0);
		buyHeartsAndContinue(1);
		Settings.score = 90;
		play.currentTeroist = play.numTeroist;
		until(game, () -> play.gamestate == GAME_STATE.WIN);
		assertEquals(2, Settings.levelPass);
		assertEquals(2, prefs.getInteger("levelPass"));
		assertEquals(10000 - 1200 + 300, prefs.getInteger("coins"));
		tapUntil(game, 320, 127, () -> log.stream().anyMatch(l -> l.startsWith("sendScore 90")));
		tapUntil(game, 290, 187, () -> game.level == 1);
		until(game, () -> play.gamestate == GAME_STATE.SHOP);
		assertFalse(Settings.hasM4A1);
	}

	@Test
	public void pauseContinuesWhereItWasAndMenuSendsTheShownScore() {
		toShop(0);
		buyHeartsAndContinue(1);
		tap(game, 50, 430);
		until(game, () -> play.gamestate == GAME_STATE.PAUSE);
		tapUntil(game, 450, 287, () -> play.gamestate == GAME_STATE.PLAY);
		pressBack(game);
		assertEquals(GAME_STATE.PAUSE, play.gamestate);
		tapUntil(game, 450, 287, () -> play.gamestate == GAME_STATE.PLAY);
		Settings.score = 40;
		frames(game, 10);
		game.pause();
		game.pause();
		assertEquals(GAME_STATE.PLAY, play.gamelaststate);
		tapUntil(game, 450, 207, () -> game.getScreen() == game.menuScreen);
		assertTrue(log.stream().anyMatch(l -> l.startsWith("sendScore 40")));
	}

	@Test
	public void survivalWavesGrowWithTheTimer() {
		Settings.levelPass = 4;
		MenuGameTest.show(game, game.menuScreen);
		tap(game, 100, 140);
		until(game, () -> game.getScreen() == play && play.gamestate == GAME_STATE.SHOP);
		buyHeartsAndContinue(5);
		until(game, () -> Character.arrCharacter.size() > 0);
		assertEquals(1, Character.arrCharacter.size());
		assertTrue(play.etimeCountLifeOrDie > 2);
		int[] least = { 2, 3 };
		float[] timer = { 130, 250 };
		for (int i = 0; i < 2; i++) {
			Character.arrCharacter.clear();
			play.etimeCountLifeOrDie = timer[i];
			until(game, () -> Character.arrCharacter.size() > 0);
			assertTrue(Character.arrCharacter.size() >= least[i]);
			assertTrue(Character.arrCharacter.size() <= least[i] + 1);
		}
	}
}
