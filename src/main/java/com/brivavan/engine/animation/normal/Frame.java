package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * One picture of an animation: image pieces and collision areas laid out around the frame's
 * origin. Drawing places the origin at a point; without one, at the screen centre.
 */
public class Frame {
	/** Per piece: the part of the image and the box it fills, relative to the origin. */
	final TextureRegion[] regions;
	final float[][] boxes;
	final CollisionArea[] areas;

	Frame(TextureRegion[] regions, float[][] boxes, CollisionArea[] areas) {
		this.regions = regions;
		this.boxes = boxes;
		this.areas = areas;
	}

	/** The areas relative to the origin. */
	public CollisionArea[] getCollisionAreas() {
		return areas;
	}

	/** The areas where they lie on screen when the frame is drawn at the screen centre. */
	public CollisionArea[] getReformedCollisionAreas() {
		CollisionArea[] out = new CollisionArea[areas.length];
		for (int i = 0; i < areas.length; i++) {
			CollisionArea a = areas[i];
			out[i] = new CollisionArea(a.x + Global.halfScrW, a.y + Global.halfScrH, a.width, a.height);
		}
		return out;
	}

	public void paint(Graphics g) {
		paintFrame(g);
	}

	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, CollisionArea area) {
		paintFrame(g, area.centerX(), area.centerY());
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, false, 1, 1);
	}

	/**
	 * Draws with the origin at (x, y), scaled, then rotated counter-clockwise by rotation degrees
	 * about the origin; flipX mirrors the frame left to right about its origin.
	 */
	public void paintFrame(Graphics g, float x, float y, float rotation, boolean flipX, float scaleX, float scaleY) {
		for (int i = 0; i < regions.length; i++) {
			float[] b = boxes[i];
			float bx = flipX ? -b[0] - b[2] : b[0];
			g.drawRegion(regions[i], x + bx, y + b[1], b[2], b[3], -bx, -b[1], scaleX, scaleY, rotation, flipX);
		}
	}
}
