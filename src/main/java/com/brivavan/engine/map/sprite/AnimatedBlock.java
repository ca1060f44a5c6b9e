package com.brivavan.engine.map.sprite;

import com.brivavan.engine.animation.normal.AnimationGroup;
import com.brivavan.engine.animation.normal.Playerr;

public class AnimatedBlock extends Block {
	public AnimationGroup ag;

	public void setAni(Playerr player, int action) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void setAni(String name, int action) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void reload() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
