package com.brivavan.engine.script;

import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;

public class ScFuncLib {
	public static void loadEvent(PMap map, short x, short y, short w, short h, byte type, boolean start,
			String scriptPath, short fadeOut, boolean fadeIn) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public static void loadEnemy(MapManager mm, int type, int id, int x, int y) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public static void loadMap(SimpleGame game, String mapName, int toX, int toY) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
