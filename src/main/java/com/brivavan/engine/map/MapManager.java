package com.brivavan.engine.map;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.j2me.lcdui.Graphics;

public class MapManager extends BaseSystem {
	public SimpleGame game;
	public PMap map;
	public Object entity;

	public MapManager(SimpleGame game) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public Role getMainHero() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void addHeroes(RoleList list) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void clearFollowPath() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	public void setHeroesLoc(int x, int y) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	@Override
	public void init() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	@Override
	public void logic() {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		throw new UnsupportedOperationException("Tile-map engine: PMap and BlankMap load, draw and answer");
	}
}
