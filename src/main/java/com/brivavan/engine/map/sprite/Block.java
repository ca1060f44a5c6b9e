package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

public class Block {
	public float x;
	public float y;
	public int id;
	public int width;
	public int height;
	public int hurtValue;
	public int depth;

	public boolean inScreen(float viewX, float viewY, float viewW, float viewH) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public float getBottomY() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void paint(Graphics g, float viewX, float viewY) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void clear() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
