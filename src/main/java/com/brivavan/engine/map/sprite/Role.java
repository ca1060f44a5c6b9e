package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A hero or NPC on a map: one tile in size, drawn with action 0 of the animation named by the
 * manager's entity, and linked into its map's RoleList through next. It stands where it is put;
 * xTile and yTile are the tile its centre is on.
 */
public class Role extends Block {
	public byte status;
	public Role next;
	public int xTile;
	public int yTile;
	private final String entity;
	private Playerr player;
	private byte direct;
	private byte moveStyle;

	/**
	 * entity is the animation file (under Sys.spriteRoot) the role is drawn with; the main hero
	 * and the map are not needed by a role that only stands.
	 */
	public Role(int id, Role mainHero, String entity, PMap map) {
		this.id = id;
		this.entity = entity;
		width = height = PMap.tileWH;
		reload();
	}

	/** Every role has a body that others cannot walk through. */
	public boolean collidable() {
		return true;
	}

	/** Two roles collide when they stand on the same tile. */
	public boolean collideWith(Role other) {
		return xTile == other.xTile && yTile == other.yTile;
	}

	public byte getDirect() {
		return direct;
	}

	/** Turns the role at once. */
	public void setDirForce(byte dir) {
		direct = dir;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
		xTile = x / PMap.tileWH;
		yTile = y / PMap.tileWH;
	}

	public void setMoveStyle(byte style) {
		moveStyle = style;
	}

	/** Loads the animation again after clear. */
	public void reload() {
		if (player == null) {
			player = new Playerr(Sys.spriteRoot + entity);
			player.setAction(0, -1);
		}
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		player.playAction();
		g.setColor(1, 1, 1, 1);
		player.paint(g, x + offsetX, y + offsetY);
	}

	@Override
	public void clear() {
		if (player != null) {
			player.clear();
			player = null;
		}
	}
}
