/*
 * Floating score text that rises one pixel per tick while fading out, drawn in the given colour
 * with the fading alpha. It is pooled like the other effects and freed only through clear.
 */
package com.my.game.zuma.anim;

import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.ZumaGame;

public class Score extends BaseBullet {
	public float x, y;
	public String number;
	public int color;
	public float vy, vx;
	public float alpha = 1f;

	public Score(String number, int color, float x, float y) {
		set(number, color, x, y);
	}

	public Score set(String number, int color, float x, float y) {
		this.number = number;
		this.color = color;
		this.x = x;
		this.y = y;
		dead = false;
		inUse = true;
		alpha = 1f;
		vy = -1f;
		return this;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead)
			return;
		g.setFont(ZumaGame.scoreFont.setTrueTypeSize(16));
		g.setColor2D(color);
		// This keeps the RGB taken from color and swaps in the fading alpha; opaque white is
		// restored afterwards.
		g.setColor(g.r, g.g, g.b, alpha);
		g.drawString(number, x, y, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(1, 1, 1, 1);

	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		{
			y += vy;
			// Starting from 1, alpha drops below 0 after about 100 ticks, when isDead ends the
			// text.
			alpha -= 0.01f;

			if (this.isDead()) {
				dead = true;
			}
		}

	}

	public boolean isDead() {
		// Alpha is clamped to 0 so a finished score never keeps a negative alpha.
		if (alpha < 0) {
			alpha = 0;
			return true;
		} else
			return false;
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private static Score[] nodes = new Score[32];

	public static Score newObject(String number, int color, float x, float y) {

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Score(number, color, x, y);
				return nodes[i];
			} else if (nodes[i].inUse == false) {
				return nodes[i].set(number, color, x, y);
			}
		}

		Score[] _nodes = new Score[nodes.length * 2];

		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}
		nodes = _nodes;
		return newObject(number, color, x, y);
	}

	private void release() {
	}

	/**
	 * A Score holds nothing to free, so this only empties the slots.
	 */
	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
		
	}

}
