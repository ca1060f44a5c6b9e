package com.brivavan.particle.initializer;

/**
 * Tints the particles a system emits from now on (those already flying keep their colour).
 * The system tints its emitters with this very array, so setColor takes effect at once.
 */
public class ColorInitializer {
	public final float[] rgb = new float[3];

	public ColorInitializer(int rgb) {
		setColor(rgb);
	}

	public void setColor(int rgb) {
		this.rgb[0] = (rgb >> 16 & 0xFF) / 255f;
		this.rgb[1] = (rgb >> 8 & 0xFF) / 255f;
		this.rgb[2] = (rgb & 0xFF) / 255f;
	}
}
