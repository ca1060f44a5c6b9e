package com.brivavan.engine.map.sprite;

import com.brivavan.engine.map.perspective.PMap;

public class Role extends Block {
	public byte status;
	public Role next;
	public int xTile;
	public int yTile;

	public Role(int id, Role mainHero, Object entity, PMap map) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public boolean collidable() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public boolean collideWith(Role other) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public byte getDirect() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void reload() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void setDirForce(byte dir) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void setLocation(int x, int y) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void setMoveStyle(byte style) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
