package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.AnimationGroup;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A block drawn with one looping action of an animation; its origin is the block's centre.
 */
public class AnimatedBlock extends Block {
	public AnimationGroup ag;
	private Playerr player;
	private int action;

	public void setAni(Playerr player, int action) {
		this.player = player;
		this.action = action;
		ag = player.ag;
		player.setAction(action, -1);
	}

	/**
	 * name is an animation file under Sys.spriteRoot.
	 */
	public void setAni(String name, int action) {
		setAni(new Playerr(Sys.spriteRoot + name), action);
	}

	/**
	 * Loads the animation again after clear, from the file it was loaded from.
	 */
	public void reload() {
		if (player == null) {
			setAni(new Playerr(ag.path), action);
		}
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		player.playAction();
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
