package com.brivavan.engine;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Global state of the engine: resolutions, fonts, the pointer and the sound switch.
 */
public class Global {
	public static int scrWidth = 800;
	public static int scrHeight = 480;
	public static int halfScrW = 400;
	public static int halfScrH = 240;
	public static int hudWidth = 800;
	public static int hudHeight = 480;
	public static int devWidth;
	public static int devHeight;
	/** Milliseconds one logic frame stands for. */
	public static int frameDuration = 50;

	public static boolean needItalicFont;
	public static boolean needBoldFont;
	public static Font fontFree;
	public static Font fontBoldFree;
	public static Font fontItalicFree;

	/** Pointer state, kept by SimpleGame's pointer handling. */
	public static boolean pointerPressed;
	public static float pressX;
	public static float pressY;
	public static float currX;
	public static float currY;

	public static boolean enableSound = true;
	public static int focusNpc = -1;

	public static void setScreenResolution(int width, int height) {
		scrWidth = width;
		scrHeight = height;
		halfScrW = width / 2;
		halfScrH = height / 2;
	}

	public static void setHUDResolution(int width, int height) {
		hudWidth = width;
		hudHeight = height;
	}

	public static void setDevSize(int width, int height) {
		devWidth = width;
		devHeight = height;
	}

	public static void setFrameDuration(int millis) {
		frameDuration = millis;
	}

	/**
	 * Every asset folder lies under one root: sprite/, sound/, particle/, def/, img/, map/, script/.
	 */
	public static void setRootSuffix(String root) {
		Sys.spriteRoot = root + "sprite/";
		Sys.soundRoot = root + "sound/";
		Sys.particleRoot = root + "particle/";
		Sys.defRoot = root + "def/";
		Sys.imgRoot = root + "img/";
		Sys.mapRoot = root + "map/";
		Sys.scriptRoot = root + "script/";
	}

	/**
	 * Loads the extra bitmap font the settings asked for with Graphics.needFontExtra1.
	 */
	public static void loadBin() {
		if (Graphics.needFontExtra1 && Graphics.bitmapFontExtra1 == null) {
			Graphics.bitmapFontExtra1 = new BitmapFont(true);
		}
	}
}
