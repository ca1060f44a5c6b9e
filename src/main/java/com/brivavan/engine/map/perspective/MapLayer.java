package com.brivavan.engine.map.perspective;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A background (under the tiles) or foreground (over everything) picture of a map: an image of
 * the map's image cache, placed at a point of the map and scrolled with it.
 */
public class MapLayer {
	public boolean isBg;
	private final PMap map;
	private String name;
	private int x, y;
	private Image img;

	public MapLayer(PMap map) {
		this.map = map;
	}

	/**
	 * The record: boolean isBg; UTF image name (under Sys.imgRoot); int x, y of its top-left
	 * corner in map pixels.
	 */
	public void read(DataInputStream dis) throws IOException {
		isBg = dis.readBoolean();
		name = dis.readUTF();
		x = dis.readInt();
		y = dis.readInt();
	}

	/**
	 * Fetches the image from the cache again after clear.
	 */
	public void paint(Graphics g) {
		if (img == null) {
			img = map.getImage(name);
		}
		g.drawImage(img, x - map.viewX, y - map.viewY, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * The image belongs to the map's cache, which frees it.
	 */
	public void clear() {
		img = null;
	}
}
