package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawing helpers.
 */
public class Painter {
	/**
	 * Draws text in a 0xAARRGGBB colour with the graphics' current font.
	 */
	public static void drawString(Graphics g, String text, float x, float y, int anchor, int color) {
		g.setColor2D(color);
		g.drawString(text, x, y, anchor);
	}
}
