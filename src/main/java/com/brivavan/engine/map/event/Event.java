package com.brivavan.engine.map.event;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.MapManager;

public class Event {
	public int type;
	public CollisionArea rect;

	public void checkEvent(MapManager mm) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
