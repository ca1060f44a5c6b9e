/*
 * Short-lived coin animation with pooled instances. newObject hands out a Coin, logic counts it
 * down until it marks itself dead, and the owner must call clear before its slot can be reused.
 * paint draws the animation twice, the second time additively.
 */
package com.my.game.zuma.anim;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class Coin extends BaseBullet {
	public float x, y;
	public Playerr ani;
	public int cycleTime;
	public int index;

	public Coin(float x, float y, int index) {
		ani = new Playerr(Sys.spriteRoot + "treasures", true, true);
		set(x, y, index);
	}

	public Coin set(float x, float y, int index) {
		this.x = x;
		this.y = y;
		this.index = index;
		dead = false;
		inUse = true;
		// Lifetime in logic ticks: 25 * 16 = 400 calls to logic before the coin marks itself dead.
		this.cycleTime = 25 * 16;
		ani.setRotate(0);
		ani.setScale(0.8f);
		ani.setAction(9, -1);

		return this;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead)
			return;

		ani.paint(g, x + offsetX, y + offsetY);
		// second pass with additive blending, then back to normal alpha blending
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		ani.paint(g, x + offsetX, y + offsetY);

		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		if (cycleTime > 0)
			cycleTime--;
		if (cycleTime == 0) {
			dead();
		}

	}

	/**
	 * This only stops painting and updating; the pool slot stays reserved until clear() sets inUse
	 * to false.
	 */
	public void dead() {
		this.dead = true;
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private static int currIndex = 0;
	private static Coin[] nodes = new Coin[32];

	/**
	 * The first slot that is empty or not inUse wins. When all are busy, the array doubles (32 to
	 * 64) with the old entries copied, and the recursive call lands in the first new null slot.
	 */
	public static Coin newObject(float x, float y, int index) {

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Coin(x, y, index);
				return nodes[i];
			} else if (nodes[i].inUse == false) {
				return nodes[i].set(x, y, index);
			}
		}

		Coin[] _nodes = new Coin[nodes.length * 2];

		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}
		nodes = _nodes;
		return newObject(x, y, index);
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
