package com.brivavan.engine.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A place on a map that leads to another map: a rect in map pixels, the target map's name and
 * the tile the hero arrives on there.
 */
public class MapLink {
	public int x;
	public int y;
	public int width;
	public int height;
	public String mapName;
	public int toX;
	public int toY;

	/**
	 * The record: short x, y, width, height; UTF target map name; short toX, toY (tiles).
	 */
	public void read(DataInputStream dis) throws IOException {
		x = dis.readShort();
		y = dis.readShort();
		width = dis.readShort();
		height = dis.readShort();
		mapName = dis.readUTF();
		toX = dis.readShort();
		toY = dis.readShort();
	}
}
