package com.brivavan.engine.map;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The subsystem that shows a map: it holds the game, the current map, the hero (the main hero
 * with id 0, who walks from map to map) and the entity, the animation name roles are made from.
 * Leaving it frees the map's images; coming back reloads them.
 */
public class MapManager extends BaseSystem {
	public SimpleGame game;
	public PMap map;
	public String entity;
	private final Role hero;

	public MapManager(SimpleGame game, String entity) {
		this.game = game;
		this.entity = entity;
		hero = new Role(0, null, entity, null);
	}

	public Role getMainHero() {
		return hero;
	}

	/**
	 * Puts the heroes into a map's role list, loading their look again if a map clear dropped it.
	 */
	public void addHeroes(RoleList list) {
		hero.reload();
		list.add(hero);
	}

	/**
	 * The hero walks alone, so no followers' path is kept and there is nothing to clear.
	 */
	public void clearFollowPath() {
	}

	public void setHeroesLoc(int x, int y) {
		hero.setLocation(x, y);
	}

	/**
	 * A map whose constructor loads it is not yet the manager's map here, and it is fresh.
	 */
	@Override
	public void init() {
		if (map != null) {
			map.reload();
		}
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public void logic() {
		map.logic();
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		map.paint(g, offsetX, offsetY, true);
	}
}
