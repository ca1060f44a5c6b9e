package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * One screen of the game (cover, scene, map): SimpleGame runs exactly one of them at a time.
 */
public interface SubSys {

	void init();

	void clear();

	void logic();

	void paint(Graphics g, float offsetX, float offsetY);

	void keyDown(int keyCode);

	void keyUp(int keyCode);

	void keyTyped(char character);

	void pointerPressed(float x, float y, int pointer);

	void pointerDragged(float x, float y, int pointer);

	void pointerReleased(float x, float y, int pointer);

	void HUDPointerPressed(float x, float y, int pointer);

	void HUDPointerDragged(float x, float y, int pointer);

	void HUDPointerReleased(float x, float y, int pointer);
}
