/*
 * Shrinking star drawn from frame 19 of the UI_Game sprite and pooled like Coin. It starts at 3x
 * scale and fires callback.onFinish once it has shrunk away.
 */
package com.my.game.zuma.anim;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class Star extends BaseBullet {
	public float x, y;
	public Playerr ani;
	private float scale;

	public Star(float x, float y) {
		ani = new Playerr(Sys.spriteRoot + "UI_Game", true, true);
		set(x, y);
	}

	public Star set(float x, float y) {
		this.x = x;
		this.y = y;
		dead = false;
		inUse = true;
		// logic shrinks this by 0.1 per tick, so the star ends after about 30 ticks, once scale
		// drops under 0.1.
		scale = 3f;
		return this;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead)
			return;

		ani.getFrame(19).paintFrame(g, x + offsetX, y + offsetY, 0, false,
				scale, scale);

	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}

		scale -= 0.1f;
		if (scale < 0.1f) {
			dead = true;
			// callback is not assigned in this class, so it must be set before the star finishes.
			callback.onFinish();
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private static int currIndex = 0;
	private static Star[] nodes = new Star[32];

	/**
	 * Same pooling as Coin: the first empty or free slot wins, and the array doubles when all 32
	 * are busy.
	 */
	public static Star newObject(float x, float y) {

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Star(x, y);
				return nodes[i];
			} else if (nodes[i].inUse == false) {
				return nodes[i].set(x, y);
			}
		}

		Star[] _nodes = new Star[nodes.length * 2];

		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}
		nodes = _nodes;
		return newObject(x, y);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

}
