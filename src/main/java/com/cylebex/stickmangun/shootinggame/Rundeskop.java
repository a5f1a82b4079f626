/*
 * Desktop launcher that opens a 320×240 vsync LWJGL window with GL20 off. It runs MyGame through
 * the no-argument constructor, so requestHandler stays null.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Rundeskop {
	public static void main(String[] argv) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "force305";
		config.vSyncEnabled = true;
		config.useGL20 = false;
		config.width = 320;
		config.height = 240;
		new LwjglApplication(new MyGame(), config);
	}

}
