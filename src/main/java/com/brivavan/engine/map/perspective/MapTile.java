package com.brivavan.engine.map.perspective;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

/**
 * One cell of a tile layer: the cut tile image, its index among the map's cut tiles (no, kept
 * so reload can give the image back) and its rotation.
 */
public class MapTile {
	public Image img;
	public int no;
	/** Quarter turns clockwise, as stored in the map file. */
	private int rotate;

	public MapTile(Image img, int no) {
		this.img = img;
		this.no = no;
	}

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	/**
	 * Draws the tile with its top-left corner at (x, y), turned about its centre.
	 */
	public void drawCell(Graphics g, float x, float y) {
		float w = img.getWidth(), h = img.getHeight();
		g.drawRegion(img.region, x, y, w, h, w / 2, h / 2, 1, 1, -90 * rotate, false);
	}
}
