package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Random numbers, asset access, line wrapping and distances.
 */
public class Tool {
	private static final Random random = new Random();

	/** A random int in [0, n). */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** A random int in [min, max], both ends included. */
	public static int getRandomIn(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** A random float in [0, 1). */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	/** A stream over a file of the asset tree. */
	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	public static Image getImage(String path) {
		return Image.createImage(path);
	}

	/**
	 * Wraps text into lines no wider than maxWidth, breaking between any two characters.
	 */
	public static String[] cutString(Font font, String text, float maxWidth) {
		ArrayList<String> lines = new ArrayList<String>();
		int start = 0;
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			float w = font.stringWidth(text.substring(i, i + 1));
			if (text.charAt(i) == '\n') {
				lines.add(text.substring(start, i));
				start = i + 1;
				width = 0;
			} else if (width + w > maxWidth && i > start) {
				lines.add(text.substring(start, i));
				start = i;
				width = w;
			} else {
				width += w;
			}
		}
		lines.add(text.substring(start));
		return lines.toArray(new String[0]);
	}

	/**
	 * Wraps text into lines no wider than maxWidth, breaking at the delimiter; a single token wider
	 * than a line stands on a line of its own.
	 */
	public static String[] cutToken(Font font, String text, float maxWidth, String delimiter) {
		ArrayList<String> lines = new ArrayList<String>();
		String line = null;
		for (String token : text.split(java.util.regex.Pattern.quote(delimiter), -1)) {
			String candidate = line == null ? token : line + delimiter + token;
			if (line != null && font.stringWidth(candidate) > maxWidth) {
				lines.add(line);
				line = token;
			} else {
				line = candidate;
			}
		}
		lines.add(line);
		return lines.toArray(new String[0]);
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return getDistanceF(x1, y1, x2, y2);
	}
}
