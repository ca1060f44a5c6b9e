package com.brivavan.engine.animation.normal;

/**
 * A sequence of frames, each shown for a number of ticks.
 */
public class Action {
	public final Frame[] frames;
	final int[] ticks;

	Action(Frame[] frames, int[] ticks) {
		this.frames = frames;
		this.ticks = ticks;
	}

	public Frame getFrame(int index) {
		return frames[index];
	}
}
