package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A thing standing on a map. (x, y) is the centre of its width x height box in map pixels, so
 * it is drawn at (x + offset, y + offset) and its foot, by which sprites are ordered, is at
 * y + height / 2.
 */
public abstract class Block {
	public float x;
	public float y;
	public int id;
	public int width;
	public int height;
	public int hurtValue;
	public int depth;

	/**
	 * Whether the box touches the rect (x, y, w, h) of the map, edges included, so a block without
	 * a size still shows when its centre is inside.
	 */
	public boolean inScreen(float viewX, float viewY, float viewW, float viewH) {
		return x + width / 2f >= viewX && x - width / 2f <= viewX + viewW && y + height / 2f >= viewY
				&& y - height / 2f <= viewY + viewH;
	}

	public float getBottomY() {
		return y + height / 2f;
	}

	/**
	 * Draws the block with its map position moved by (offsetX, offsetY) onto the screen.
	 */
	public abstract void paint(Graphics g, float offsetX, float offsetY);

	/**
	 * Drops the images the block holds; the block keeps its place and can be reloaded.
	 */
	public abstract void clear();
}
