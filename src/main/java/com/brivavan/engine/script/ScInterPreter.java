package com.brivavan.engine.script;

public class ScInterPreter {
	public static void clearScript() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public static void clearBufScript() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
