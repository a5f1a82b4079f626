/*
 * Hit tests for touches: a point against a sprite's bounds or a rectangle.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class OverlapTester {
	public static boolean pointInSprites(Sprite sprite, float x, float y) {
		return pointInRectangle(sprite.getBoundingRectangle(), x, y);
	}
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
