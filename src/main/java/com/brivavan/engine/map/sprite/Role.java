package com.brivavan.engine.map.sprite;

import com.brivavan.engine.map.perspective.PMap;

/**
 * A hero or NPC on a map: one tile in size, drawn with action 0 of the animation named by the
 * manager's entity, and linked into its map's RoleList through next. It stands where it is put;
 * xTile and yTile are the tile its centre is on.
 */
public class Role extends AnimatedBlock {
	public byte status;
	public Role next;
	public int xTile;
	public int yTile;
	private byte direct;
	private byte moveStyle;

	/**
	 * entity is the animation file (under Sys.spriteRoot) the role is drawn with; the main hero
	 * and the map are not needed by a role that only stands.
	 */
	public Role(int id, Role mainHero, String entity, PMap map) {
		this.id = id;
		width = height = PMap.tileWH;
		setAni(entity, 0);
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
}
