package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Image;

public class StillBlock extends Block {
	public Image img;
	public String name;

	public void setRotate(byte rotate) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
