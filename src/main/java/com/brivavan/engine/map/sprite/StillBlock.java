package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Image;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A block drawn with one image of the map's image cache (name), centred on the block and turned
 * by a rotation code.
 */
public class StillBlock extends Block {
	public Image img;
	public String name;
	/** Quarter turns clockwise. */
	private int rotate;

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		float w = img.getWidth(), h = img.getHeight();
		g.drawRegion(img.region, x + offsetX - w / 2, y + offsetY - h / 2, w, h, w / 2, h / 2, 1, 1, -90 * rotate, false);
	}

	/**
	 * The image belongs to the map's cache, which frees it; the map sets it again on reload.
	 */
	@Override
	public void clear() {
		img = null;
	}
}
