package com.brivavan.engine.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLink {
	public int x;
	public int y;
	public int width;
	public int height;
	public String mapName;
	public int toX;
	public int toY;

	public void read(DataInputStream dis) throws IOException {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
