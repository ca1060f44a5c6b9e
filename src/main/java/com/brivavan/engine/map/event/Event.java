/*
 * No script language exists in this project: the interpreter that would run an event's script
 * is not part of it. An event only keeps its script path and, when it fires, hands the path to ScInterPreter, which keeps it for such an interpreter.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;

/**
 * A rect of a map with a script: type 1 runs once when the map is loaded, other types when the
 * main hero stands in rect.
 */
public class Event {
	public int type;
	public CollisionArea rect;
	public String scriptPath;

	public Event(int type, CollisionArea rect, String scriptPath) {
		this.type = type;
		this.rect = rect;
		this.scriptPath = scriptPath;
	}

	public void checkEvent(MapManager mm) {
		Role hero = mm.getMainHero();
		if (type == 1 || rect.contains(hero.x, hero.y)) {
			ScInterPreter.runScript(scriptPath);
		}
	}
}
