package com.my.game.zuma.anim;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A pooled animation of the game scene: moved by logic(), drawn by paint(), released by clear().
 * Its callback is told when it finishes; until one is set, that is nobody.
 */
public abstract class BaseBullet {
	private static final AnimCallback NOBODY = new AnimCallback() {
		@Override
		public void onFinish() {
		}
	};

	public boolean dead;
	public boolean inUse;
	public AnimCallback callback = NOBODY;
	public float angle;

	public BaseBullet setCallback(AnimCallback callback) {
		this.callback = callback;
		return this;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	/**
	 * The step {dx, dy} of length speed from (x, y) toward (targetX, targetY); the whole way
	 * there when it is shorter.
	 */
	public float[] calcSpeed(float x, float y, float targetX, float targetY, float speed) {
		float dx = targetX - x;
		float dy = targetY - y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d <= speed) {
			return new float[] { dx, dy };
		}
		return new float[] { dx * speed / d, dy * speed / d };
	}

	public abstract void paint(Graphics g, float offsetX, float offsetY);

	public abstract void logic();

	public abstract void clear();
}
