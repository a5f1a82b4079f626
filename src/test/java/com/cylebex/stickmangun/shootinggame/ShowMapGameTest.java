package com.cylebex.stickmangun.shootinggame;

import static com.cylebex.stickmangun.shootinggame.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ShowMapGameTest {
	@Test
	public void eachLevelPreviewsItsOwnMapAndOthersTheLast() throws Exception {
		clearStore();
		start(new Rundeskop());
		float[][][] maps = { Map.map1, Map.map2, Map.map3, Map.map4, Map.map5, Map.map6, Map.map7, Map.map8, Map.map8 };
		for (int level = 0; level < maps.length; level++) {
			ShowMap showMap = new ShowMap(level);
			showMap.render(1 / 60f);
			assertSame(maps[level], showMap.map);
			assertNotNull(showMap.spritebackground);
			assertNotNull(showMap.spritebackgroundmask);
		}
	}
}
