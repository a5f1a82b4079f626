package com.cylebex.stickmangun.shootinggame;

import static com.cylebex.stickmangun.shootinggame.GameHarness.*;
import static org.junit.Assert.*;

import com.cylebex.stickmangun.shootinggame.screen.PlayScreen;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** Character's waves per level and per survival stage, and the win at the end of the rounds. */
public class CharacterGameTest {
	MyGame game;
	PlayScreen play;

	@Before
	public void startGame() throws Exception {
		clearStore();
		game = start(new Rundeskop());
		play = game.playScreen;
	}

	/** The wave that comes once the list is empty and two seconds have passed. */
	int wave(int hostages) {
		Character.arrCharacter.clear();
		Character.etimeglobal = 2.1f;
		Character.addNewCharacter(play);
		Set<Integer> slots = new HashSet<Integer>();
		int found = 0;
		for (Character chara : Character.arrCharacter) {
			slots.add(chara.index);
			if (chara.type == Character.CHARA_TYPE.HOSTAGE) found++;
		}
		assertEquals("distinct slots", Character.arrCharacter.size(), slots.size());
		if (hostages >= 0) assertEquals(hostages, found);
		return Character.arrCharacter.size() - found;
	}

	@Test
	public void noWaveWhileCharactersRemainOrBeforeTwoSeconds() {
		play.reload();
		Character.etimeglobal = 0;
		Character.addNewCharacter(play);
		assertEquals(0, Character.arrCharacter.size());
		wave(0);
		Character.addNewCharacter(play);
		assertEquals(1, Character.arrCharacter.size());
	}

	@Test
	public void levelWavesGrowWithTheLevelAndHostagesJoinOnTheirRounds() {
		int[] terrorists = { 1, 1, 1, 2, 2, 2, 3, 3 };
		for (int level = 0; level < 8; level++) {
			game.level = level;
			play.reload();
			assertEquals(Map.numsTeroist[level], play.numTeroist);
			play.arrHostage = new int[] { 0, -1, -1, -1, -1 };
			assertEquals("level " + level, terrorists[level], wave(level < 3 ? 0 : 1));
			assertEquals(1, play.currentTeroist);
			assertEquals(terrorists[level], wave(0));
			assertEquals(level < 3 ? 4 : 3, Character.ETIMESHOT);
		}
		game.level = 0;
		play.reload();
		wave(0);
		assertSame(Character.CHARA_TYPE.TEROIST1, Character.arrCharacter.get(0).type);
	}

	@Test
	public void survivalWavesFollowTheTimer() {
		game.level = 4;
		play.reload();
		play.setLifeOrDie(true);
		assertEquals(1, wave(0));
		assertEquals(4, Character.ETIMESHOT);
		play.etimeCountLifeOrDie = 130;
		assertEquals(2, wave(-1));
		assertEquals(3, Character.ETIMESHOT);
		play.etimeCountLifeOrDie = 250;
		assertEquals(3, wave(-1));
		assertEquals(0, play.currentTeroist);
	}

	@Test
	public void theLastRoundClearedWinsUpToLevelEight() {
		play.reload();
		play.currentTeroist = play.numTeroist;
		Settings.levelPass = 7;
		wave(0);
		assertEquals(8, Settings.levelPass);
		assertEquals(10300, Settings.coins);
		wave(0);
		assertEquals(8, Settings.levelPass);
		until(game, () -> play.gamestate == PlayScreen.GAME_STATE.WIN);
	}
}
