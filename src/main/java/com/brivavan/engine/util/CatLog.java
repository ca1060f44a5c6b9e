/*
 * Sends engine errors to the libGDX application log under one tag.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;

/**
 * Engine log.
 */
public class CatLog {
	public static void printError(Throwable e) {
		// The throwable's toString is the message; its stack trace follows.
		Gdx.app.error("cat-engine", e.toString(), e);
	}
}
