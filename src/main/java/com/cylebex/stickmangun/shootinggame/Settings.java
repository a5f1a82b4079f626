/*
 * Global mutable state read and written statically. WIDTH/HEIGHT give the 800×480 virtual screen
 * size. MyGame stores its coin balance in coins.
 */
package com.cylebex.stickmangun.shootinggame;

public class Settings {
	public static int WIDTH = 800;
	public static int HEIGHT = 480;
	public static int score = 0;
	public static int coins = 10000;
	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = false;
	public static boolean hasM4A1 = false;
	public static boolean hasX2Score = false;
	public static byte levelPass = 1;
}
