package com.cylebex.stickmangun.shootinggame;

import static org.junit.Assert.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

public class ShowMapGameTest {
	@Test
	public void theStartPreviewsALevelsMapAndPastTheLastMap8() {
		GameHarness.init();
		float[][][] maps = { Map.map6, Map.map8 };
		int[] levels = { 5, 8 };
		for (int i = 0; i < levels.length; i++) {
			Texture.setEnforcePotImages(true);
			Game game = Rundeskop.showMap(levels[i]);
			game.create();
			game.render();
			ShowMap showMap = (ShowMap) game.getScreen();
			assertSame(maps[i], showMap.map);
			assertNotNull(showMap.spritebackground);
			assertNotNull(showMap.spritebackgroundmask);
		}
	}
}
