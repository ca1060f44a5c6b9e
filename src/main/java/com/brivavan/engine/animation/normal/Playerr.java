package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Plays an animation file: picks an action, steps through its frames and draws the current one.
 * <p>
 * An animation file (name.bin) is big-endian binary, read with DataInputStream:
 * <pre>
 * UTF    image file name, in the folder of the .bin
 * short  frame count, then per frame:
 *   byte   piece count, per piece: short srcX, srcY, srcW, srcH (a part of the image),
 *                                  short x, y, w, h (the box it fills, relative to the origin)
 *   byte   area count,  per area:  short x, y, w, h (relative to the origin)
 * short  action count, then per action:
 *   short  step count,  per step:  short frame index, byte ticks (playAction calls it is shown)
 * </pre>
 * Players made with cache share one loaded file per path; the others load their own and free
 * it in clear().
 */
public class Playerr {
	private static final HashMap<String, AnimationGroup> cache = new HashMap<String, AnimationGroup>();

	public AnimationGroup ag;
	public int currActionId;
	/** Step of the current action. */
	public int currentFrameID;
	public float scaleX = 1;
	public float scaleY = 1;
	private float rotation;
	private int tick;
	private int loops;
	private boolean end;
	private final boolean cached;

	public Playerr(String path) {
		this(path, false, false);
	}

	/**
	 * @param memory   keep the loaded file for later players
	 * @param animationCached share the file loaded for an earlier player of the same path
	 */
	public Playerr(String path, boolean memory, boolean animationCached) {
		if (!path.endsWith(".bin")) {
			path = path + ".bin";
		}
		cached = memory && animationCached;
		if (cached) {
			ag = cache.get(path);
			if (ag == null) {
				ag = load(path);
				cache.put(path, ag);
			}
		} else {
			ag = load(path);
		}
	}

	private static AnimationGroup load(String path) {
		DataInputStream dis = Tool.getDataInputStream(path);
		try {
			try {
				String image = dis.readUTF();
				Texture texture = new Texture(Gdx.files.internal(path.substring(0, path.lastIndexOf('/') + 1) + image));
				Frame[] frames = new Frame[dis.readShort()];
				for (int f = 0; f < frames.length; f++) {
					TextureRegion[] regions = new TextureRegion[dis.readByte()];
					float[][] boxes = new float[regions.length][4];
					for (int p = 0; p < regions.length; p++) {
						regions[p] = new TextureRegion(texture, dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
						for (int k = 0; k < 4; k++) {
							boxes[p][k] = dis.readShort();
						}
					}
					CollisionArea[] areas = new CollisionArea[dis.readByte()];
					for (int a = 0; a < areas.length; a++) {
						areas[a] = new CollisionArea(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
					}
					frames[f] = new Frame(regions, boxes, areas);
				}
				Action[] actions = new Action[dis.readShort()];
				for (int a = 0; a < actions.length; a++) {
					Frame[] steps = new Frame[dis.readShort()];
					int[] ticks = new int[steps.length];
					for (int s = 0; s < steps.length; s++) {
						steps[s] = frames[dis.readShort()];
						ticks[s] = dis.readByte();
					}
					actions[a] = new Action(steps, ticks);
				}
				return new AnimationGroup(path, texture, frames, actions);
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(path, e);
		}
	}

	public Frame getFrame(int index) {
		return ag.frames[index];
	}

	public Action getAction(int index) {
		return ag.actions[index];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	public int getCurrActionFrameSum() {
		return getCurrAction().frames.length;
	}

	public Frame getCurrFrame() {
		return getCurrAction().frames[Math.floorMod(currentFrameID, getCurrActionFrameSum())];
	}

	/**
	 * Starts an action from its first frame; it plays loops times (-1: for ever).
	 */
	public void setAction(int action, int loops) {
		currActionId = action;
		currentFrameID = 0;
		tick = 0;
		this.loops = loops;
		end = false;
	}

	/**
	 * Selects the action if another one plays, otherwise advances it.
	 */
	public void playAction(int action, int loops) {
		if (action != currActionId) {
			setAction(action, loops);
		} else {
			playAction();
		}
	}

	/**
	 * Advances the current action by one tick.
	 */
	public void playAction() {
		if (end) {
			return;
		}
		Action a = getCurrAction();
		currentFrameID = Math.floorMod(currentFrameID, a.frames.length);
		if (++tick < a.ticks[currentFrameID]) {
			return;
		}
		tick = 0;
		if (currentFrameID + 1 < a.frames.length) {
			currentFrameID++;
		} else if (loops < 0 || --loops > 0) {
			currentFrameID = 0;
		} else {
			end = true;
		}
	}

	/** Whether an action with a loop count has played them all. */
	public boolean isEnd() {
		return end;
	}

	public void setRotate(float degrees) {
		rotation = degrees;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
		ag.texture.setFilter(min, mag);
	}

	public void paint(Graphics g, float x, float y) {
		getCurrFrame().paintFrame(g, x, y, rotation, false, scaleX, scaleY);
	}

	/**
	 * Frees the file this player loaded for itself; shared files stay loaded.
	 */
	public void clear() {
		if (!cached) {
			ag.texture.dispose();
		}
	}
}
