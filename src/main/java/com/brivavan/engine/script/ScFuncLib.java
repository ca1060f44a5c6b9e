package com.brivavan.engine.script;

import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * What map files and events ask of the engine.
 */
public class ScFuncLib {
	/**
	 * Registers an event on the map.
	 */
	public static void loadEvent(PMap map, short x, short y, short w, short h, byte type, boolean start,
			String scriptPath, short fadeOut, boolean fadeIn) {
		map.evtList.addElement(new Event(type, new CollisionArea(x, y, w, h), scriptPath));
	}

	/**
	 * Adds an enemy role at (x, y) to the manager's map, so the map being loaded must already be
	 * mm.map. Its id, -1 - type, is below zero, so save leaves it out: enemies come back from the
	 * map file on every load.
	 */
	public static void loadEnemy(MapManager mm, int type, int status, int x, int y) {
		Role r = new Role(-1 - type, mm.getMainHero(), mm.entity, mm.map);
		r.setLocation(x, y);
		r.status = (byte) status;
		mm.map.addRole(r);
	}

	/**
	 * Loads another map into the map of the game's current subsystem, a MapManager (a map load
	 * makes its manager current), the hero arriving on tile (toX, toY).
	 */
	public static void loadMap(SimpleGame game, String mapName, int toX, int toY) {
		((MapManager) game.currSubSys).map.loadMap(mapName, toX, toY, false, true);
	}
}
