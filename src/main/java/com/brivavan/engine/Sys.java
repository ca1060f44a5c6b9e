package com.brivavan.engine;

/**
 * System-wide settings: asset roots (filled by Global.setRootSuffix), the chosen language and
 * debug switches of the map engine.
 */
public class Sys {
	public static String spriteRoot;
	public static String soundRoot;
	public static String particleRoot;
	public static String defRoot;
	public static String imgRoot;
	public static String mapRoot;
	public static String scriptRoot;

	public static int lan;

	public static boolean ENABLE_RADAR;
	public static boolean DEBUG_DRAW_ON;
	public static boolean BYTE_LOGIC_MAP;

	private static int[] supported = { 0 };

	/**
	 * The first language given is the default one.
	 */
	public static void setSupportedLanguage(int... languages) {
		supported = languages;
	}

	public static boolean isSupported(int language) {
		for (int l : supported) {
			if (l == language) {
				return true;
			}
		}
		return false;
	}

	public static int getDefaultLanguage() {
		return supported[0];
	}

	public static void setLanguage(int language) {
		lan = language;
	}
}
