package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A bitmap font drawn at a chosen pixel size. Offsets and split width (extra space between
 * characters) are given in pixels of a BASE_SIZE font and scale with the size in use.
 */
public class Font {
	public static final int BASE_SIZE = 64;

	public final BitmapFont font;
	private final float nativeHeight;
	private int size;
	private int offsetX;
	private int offsetY;
	private int splitWidth;

	public Font(BitmapFont font) {
		this.font = font;
		font.setUseIntegerPositions(false);
		nativeHeight = font.getLineHeight();
		size = Math.round(nativeHeight);
	}

	/**
	 * Sets the size (the line height in pixels) of this shared font and returns it.
	 */
	public Font setTrueTypeSize(int size) {
		this.size = size;
		font.getData().setScale(size / nativeHeight);
		return this;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public void setSplitWidth(int width) {
		splitWidth = width;
	}

	public int getHeight() {
		return size;
	}

	private float base(int value) {
		return value * size / (float) BASE_SIZE;
	}

	private float advance(char c) {
		BitmapFont.Glyph glyph = font.getData().getGlyph(c);
		float a = glyph == null ? font.getSpaceXadvance() : glyph.xadvance * font.getScaleX();
		return a + base(splitWidth);
	}

	public float stringWidth(String s) {
		float w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += advance(s.charAt(i));
		}
		return w;
	}

	/**
	 * Draws s with its top-left corner at (x, y) of a y-down view.
	 */
	void draw(Batch batch, String s, float x, float y) {
		x += base(offsetX);
		y += base(offsetY);
		for (int i = 0; i < s.length(); i++) {
			font.draw(batch, s, x, y, i, i + 1, 0, com.badlogic.gdx.utils.Align.left, false);
			x += advance(s.charAt(i));
		}
	}
}
