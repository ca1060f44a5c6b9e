package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image file, or a part of one, as a texture region held upright (as in the file).
 */
public class Image {
	public final TextureRegion region;
	/** The texture this image loaded itself; sub-images share their source's texture. */
	private Texture owned;

	private Image(TextureRegion region, Texture owned) {
		this.region = region;
		this.owned = owned;
	}

	public static Image createImage(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		return new Image(new TextureRegion(texture), texture);
	}

	/**
	 * A w x h part of src at (x, y). The only transform used is 0, the part as it is.
	 */
	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		if (transform != 0) {
			throw new IllegalArgumentException("transform " + transform);
		}
		return new Image(new TextureRegion(src.region, x, y, w, h), null);
	}

	public int getWidth() {
		return region.getRegionWidth();
	}

	public int getHeight() {
		return region.getRegionHeight();
	}

	/**
	 * Frees the texture this image loaded; sub-images of it must not be drawn afterwards.
	 */
	public void recycle() {
		if (owned != null) {
			owned.dispose();
			owned = null;
		}
	}
}
