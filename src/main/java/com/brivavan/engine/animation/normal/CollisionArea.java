/*
 * A mutable float rectangle with derived centre and edges and a point test.
 */
package com.brivavan.engine.animation.normal;

/**
 * A rectangle of a frame: a hit area or a layout anchor.
 */
public class CollisionArea {
	public float x;
	public float y;
	public float width;
	public float height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/**
	 * Half-open test: with x 0 and width 10, the point 0 lies inside and 10 lies outside.
	 */
	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
