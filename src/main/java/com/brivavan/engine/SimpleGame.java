package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Runs one subsystem at a time: its logic, its painting and its input. The game is told once,
 * through onLoadFinish, before its first frame.
 */
public abstract class SimpleGame {
	/** Below 100 the game draws its loading screen instead of the subsystem. */
	public static int loadingProgress = 100;
	public static boolean showLoading;
	/** How far a running load may go before it stops for the next step. */
	public static int loadingStop = 100;

	public SubSys currSubSys;

	/** Screen shake: frames left, kind (2 swaps the axes) and this frame's offsets. */
	public int shockRemain;
	public int shockType;
	public float shockX;
	public float shockY;

	private boolean loadFinished;

	public static void setLoadingProgress(int progress) {
		loadingProgress = progress;
	}

	public void onLoadFinish() {
		loadFinished = true;
	}

	/**
	 * Clears the old subsystem when clearScr is set and inits the new one when update is set.
	 */
	public void setCurrSys(SubSys subSys, int pre, boolean clearScr, boolean update, boolean repaint) {
		if (clearScr && currSubSys != null) {
			currSubSys.clear();
		}
		currSubSys = subSys;
		if (update) {
			subSys.init();
		}
		if (repaint) {
			repaint();
		}
	}

	public void logic() {
		if (!loadFinished) {
			onLoadFinish();
		}
		currSubSys.logic();
	}

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public abstract void drawLoading(Graphics g);

	public void repaint() {
		Gdx.graphics.requestRendering();
	}

	/**
	 * Frames are drawn continuously, so a forced repaint is the same request as a repaint.
	 */
	public void forceRepaint() {
		repaint();
	}

	public void drawShock(Graphics g) {
		shockRemain--;
		shockX = Tool.getRandomIn(-shockRemain, shockRemain);
		shockY = Tool.getRandomIn(-shockRemain, shockRemain);
	}

	public void endShock(Graphics g) {
		if (shockRemain <= 0) {
			shockX = 0;
			shockY = 0;
		}
	}

	public void pointerPressed(float x, float y, int pointer) {
		press(x, y);
		currSubSys.pointerPressed(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		drag(x, y);
		currSubSys.pointerDragged(x, y, pointer);
	}

	public void pointerReleased(float x, float y, int pointer) {
		release(x, y);
		currSubSys.pointerReleased(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		press(x, y);
		currSubSys.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		drag(x, y);
		currSubSys.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		release(x, y);
		currSubSys.HUDPointerReleased(x, y, pointer);
	}

	private static void press(float x, float y) {
		Global.pointerPressed = true;
		Global.pressX = Global.currX = x;
		Global.pressY = Global.currY = y;
	}

	private static void drag(float x, float y) {
		Global.currX = x;
		Global.currY = y;
	}

	private static void release(float x, float y) {
		Global.pointerPressed = false;
		Global.currX = x;
		Global.currY = y;
	}
}
