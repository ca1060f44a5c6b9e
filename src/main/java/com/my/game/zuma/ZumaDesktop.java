/*
 * Starts the game on the desktop through the LWJGL backend, opening a 480 by 800 window when
 * Static.ROTATE_MODE is set and 800 by 480 otherwise, with this adapter subclass as the host
 * handler.
 */
package com.my.game.zuma;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class ZumaDesktop extends IZumaHandlerAdapter {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Zuma1";
		if (Static.ROTATE_MODE) {
			config.width = 480;
			config.height = 800;
		} else {
			config.width = 800;
			config.height = 480;
		}
		ZumaDesktop handler = new ZumaDesktop();
		new LwjglApplication(new ZumaMain(handler), config);
	}
}
