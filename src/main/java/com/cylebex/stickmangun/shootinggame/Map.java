/*
 * Holds per-level placement tables. ShowMap reads each row as {x, y, scale, direction}. It flips y
 * against a 480-high screen and sizes the sprite 65×110 times scale. A direction of 2 shifts the
 * sprite 20 up; any other value shifts it 20×direction sideways.
 */
package com.cylebex.stickmangun.shootinggame;

public class Map {
	public static int[] numsTeroist = {20,22,22,25,25,25,25,25};
	/**
	 * Worked row {254,332,1,1}: ShowMap draws the sprite at (274,148) and sizes it 65×110.
	 */
	public static float[][] map1 = {{254,332,1f,1f},{490,330,0.7f,-1f},{360,310,0.7f,-1f},{180,130,0.6f,1f},{300,190,0.4f,1f}};
	public static float[][] map2 = {{4,464,1.5f,1f},{626,418,0.7f,1f},{74,220,0.6f,1f},{350,410,0.55f,-1f},{590,294,0.55f,1f},{363,230,0.5f,1f}};
	public static float[][] map3 = {{600,330,1f,1f},{220,190,0.65f,1f},{155,305,0.8f,-1f},{620,190,0.5f,1f},{36,120,0.4f,1f}};
	public static float[][] map4 = {{390,305,1f,1f},{490,225,0.4f,-1f},{195,90,0.6f,1f},{680,90,0.5f,1f}};
	public static float[][] map5 = {{490,375,0.9f,-1f},{290,375,0.9f,1f},{390,230,0.6f,-1f},{650, 220,0.6f,-1f},{390,100,0.5f,1f}};
	public static float[][] map6 = {{-25,280,1f,2f},{500,480,0.9f,1f},{530,370,0.5f,-1f},{750,427,0.6f,-1f}};
	public static float[][] map7 = {{10,520,1.9f,1f},{420,300,0.8f,1f},{620,350,1.1f,-1f},{680,280,1f,2f}};
	public static float[][] map8 = {{100,420,1f,-1f},{190,150,0.8f,2f},{300,120,0.9f,2f},{560,210,0.65f,1f},{540,450,0.65f,1f}};
}
