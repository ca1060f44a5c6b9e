package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Texture;

/**
 * The loaded content of one animation file: its image, frames and actions.
 */
public class AnimationGroup {
	/** The file it was loaded from, with its ".bin". */
	public final String path;
	final Texture texture;
	final Frame[] frames;
	final Action[] actions;

	AnimationGroup(String path, Texture texture, Frame[] frames, Action[] actions) {
		this.path = path;
		this.texture = texture;
		this.frames = frames;
		this.actions = actions;
	}

	/** Whether the action's first frame has area 0, the part of the map it blocks. */
	public boolean withCollisionBlock(int action) {
		return actions[action].frames[0].areas.length > 0;
	}

	/** Whether the action's first frame has area 1, the part of the map it hurts. */
	public boolean withHurtBlock(int action) {
		return actions[action].frames[0].areas.length > 1;
	}
}
