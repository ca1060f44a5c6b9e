package com.brivavan.engine.map.perspective;

import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLayer {
	public boolean isBg;

	public MapLayer(PMap map) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void read(DataInputStream dis) throws IOException {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void paint(Graphics g) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void clear() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
