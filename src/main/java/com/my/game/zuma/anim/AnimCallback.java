package com.my.game.zuma.anim;

/**
 * Told when an animation has finished.
 */
public interface AnimCallback {
	void onFinish();
}
