/*
 * Brief lightning flash drawn from two frames of the Balls sprite, pooled the same way as Coin.
 * Each logic tick fades it through scale, which paint uses as alpha. When the fade ends it is
 * marked dead and the callback fires, and the owner still has to call clear to free the slot.
 */
package com.my.game.zuma.anim;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

public class Lightning extends BaseBullet {
	public float x, y;
	public Playerr ani;
	public int cycleTime;
	/**
	 * The empty default lets logic call onFinish with no null check when setCallback was never
	 * used.
	 */
	public AnimCallback callback = new AnimCallback() {
		@Override
		public void onFinish() {
		}
	};
	private boolean filterDraw;
	public float scale;

	public Lightning(float angle, float x, float y, boolean filterDraw) {
		ani = new Playerr(Sys.spriteRoot + "Balls", true, true);
		set(angle, x, y, filterDraw);
	}

	public Lightning set(float angle, float x, float y, boolean filterDraw) {
		this.x = x;
		this.y = y;
		dead = false;
		inUse = true;
		this.filterDraw = filterDraw;
		cycleTime = 10;
		scale = 1;
		this.angle = angle;
		ani.setAction(10, 2);
		return this;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead)
			return;
		if (filterDraw)
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// Two frames two apart are drawn on each paint, picked from the current action. With 5
		// frames and index 4, the second is (4 + 2) % 5 = 1. Both are rotated by -angle + 90.
		int index = Tool.getRandom(ani.getCurrActionFrameSum());
		// scale acts as alpha here; the colour is reset to opaque white afterwards so later draws
		// are not faded.
		g.setColor(1, 1, 1, scale);
		ani.getCurrAction().frames[index].paintFrame(g, x + offsetX, y
				+ offsetY, -angle + 90, true, 1, 1);
		ani.getCurrAction().frames[(index + 2)
				% ani.getCurrActionFrameSum()].paintFrame(g, x
				+ offsetX, y + offsetY, -angle + 90, true,1,1);
		g.setColor(1, 1, 1, 1);
		if (filterDraw)
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// This runs for cycleTime 10 down to 0, which is 11 ticks, leaving scale at 1 - 11 * 0.08
		// = 0.12. The next tick ends it.
		if (cycleTime >= 0) {
			scale -= 0.08f;
			cycleTime--;
		} else {
			this.dead = true;
			callback.onFinish();
		}
	}

	@Override
	public Lightning setCallback(AnimCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private static int currIndex = 0;
	private static Lightning[] nodes = new Lightning[32];

	public static Lightning newObject(float angle, float x, float y,
			boolean filterDraw) {

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Lightning(angle, x, y, filterDraw);
				return nodes[i];
			} else if (nodes[i].inUse == false) {
				return nodes[i].set(angle, x, y, filterDraw);
			}
		}

		Lightning[] _nodes = new Lightning[nodes.length * 2];

		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}
		nodes = _nodes;
		return newObject(angle, x, y, filterDraw);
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
