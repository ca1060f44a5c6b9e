/*
 * Gives every SubSys input hook an empty body, so a subclass writes only painting and the
 * lifecycle methods init, clear and logic, which stay abstract through the interface.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A subsystem with no input handling of its own: subclasses override the hooks they answer.
 */
public abstract class BaseSystem implements SubSys {

	@Override
	public void keyDown(int keyCode) {
	}

	@Override
	public void keyUp(int keyCode) {
	}

	@Override
	public void keyTyped(char character) {
	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	/**
	 * Redeclared abstract so that a concrete subclass must still implement painting.
	 */
	@Override
	public abstract void paint(Graphics g, float offsetX, float offsetY);
}
