package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.animation.normal.CollisionArea;

/**
 * J2ME-style drawing on one libGDX batch, in a y-down view of the camera's size. Colours are
 * 0xAARRGGBB where a zero alpha byte means opaque. The current colour fills shapes and text;
 * images are tinted by the colour last set with setColor or setColor2DWithRender (setColor2D
 * leaves their tint alone, so a black fill before a scene does not darken its pictures).
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	public static boolean needFontExtra1;
	public static BitmapFont bitmapFontExtra1;

	/** Components of the current colour. */
	public float r = 1, g = 1, b = 1, a = 1;

	private OrthographicCamera camera;
	private final PolygonSpriteBatch batch;
	private final TextureRegion pixel;
	private Font font;
	private boolean clipped;
	private final Color tint = new Color(1, 1, 1, 1);

	public Graphics() {
		batch = new PolygonSpriteBatch();
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(1, 1, 1, 1);
		p.fill();
		pixel = new TextureRegion(new Texture(p));
		p.dispose();
	}

	/**
	 * The camera the next begin() draws through.
	 */
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public PolygonSpriteBatch getBatch() {
		return batch;
	}

	/**
	 * Readies a font for measuring. Bitmap fonts hold every glyph from their creation on, so there
	 * is nothing left to prepare.
	 */
	public static void initFont(Font font) {
	}

	public void begin() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	public void end() {
		batch.end();
	}

	public void enableBlending() {
		batch.enableBlending();
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		tint.set(r, g, b, a);
	}

	/**
	 * Sets the colour of shapes and text; images keep their tint.
	 */
	public void setColor2D(int argb) {
		int alpha = argb >>> 24;
		r = ((argb >> 16) & 0xFF) / 255f;
		g = ((argb >> 8) & 0xFF) / 255f;
		b = (argb & 0xFF) / 255f;
		a = alpha == 0 ? 1 : alpha / 255f;
	}

	/**
	 * Tints what is drawn next with rgb, keeping the current alpha.
	 */
	public void setColor2DWithRender(int rgb) {
		setColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, a);
	}

	public void setBlendFunction(int src, int dst) {
		batch.setBlendFunction(src, dst);
	}

	/**
	 * true: additive blending (glows); false: normal alpha blending.
	 */
	public void setFilter(boolean additive) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, additive ? GL20.GL_ONE : GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void fillRect(float x, float y, float w, float h) {
		batch.setColor(r, g, b, a);
		batch.draw(pixel, x, y, w, h);
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		batch.setColor(r, g, b, a);
		batch.draw(pixel, x1, y1 - 0.5f, 0, 0.5f, len, 1, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radDeg);
	}

	/**
	 * Fills the pie slice of the ellipse in the box (x, y, w, h) from startAngle over arcAngle
	 * degrees, counter-clockwise on screen from three o'clock.
	 */
	public void fillArc(float x, float y, float w, float h, int startAngle, int arcAngle) {
		int steps = Math.max(3, Math.abs(arcAngle) / 10);
		float[] v = new float[(steps + 2) * 2];
		float cx = x + w / 2, cy = y + h / 2;
		v[0] = cx;
		v[1] = cy;
		for (int i = 0; i <= steps; i++) {
			float deg = startAngle + arcAngle * i / (float) steps;
			v[2 + i * 2] = cx + MathUtils.cosDeg(deg) * w / 2;
			v[3 + i * 2] = cy - MathUtils.sinDeg(deg) * h / 2;
		}
		short[] t = new short[steps * 3];
		for (int i = 0; i < steps; i++) {
			t[i * 3] = 0;
			t[i * 3 + 1] = (short) (i + 1);
			t[i * 3 + 2] = (short) (i + 2);
		}
		batch.setColor(r, g, b, a);
		batch.draw(new PolygonRegion(pixel, v, t), 0, 0);
	}

	public void drawString(String s, float x, float y, int anchor) {
		font.font.setColor(r, g, b, a);
		if ((anchor & HCENTER) != 0) {
			x -= font.stringWidth(s) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(s);
		}
		if ((anchor & VCENTER) != 0) {
			y -= font.getHeight() / 2f;
		} else if ((anchor & BOTTOM) != 0) {
			y -= font.getHeight();
		}
		font.draw(batch, s, x, y);
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		float w = img.getWidth(), h = img.getHeight();
		if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= h;
		}
		drawRegion(img.region, x, y, w, h, 0, 0, 1, 1, 0, false);
	}

	/**
	 * Draws region upright (mirrored left to right with flipX) in the box (x, y, w, h), scaled and
	 * rotated about (x + originX, y + originY); rotation is in degrees, counter-clockwise as seen on
	 * screen.
	 */
	public void drawRegion(TextureRegion region, float x, float y, float w, float h, float originX,
			float originY, float scaleX, float scaleY, float rotation, boolean flipX) {
		batch.setColor(tint);
		batch.draw(region.getTexture(), x, y, originX, originY, w, h, scaleX, scaleY, -rotation,
				region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight(),
				flipX, true);
	}

	/**
	 * Limits drawing to the area until resetClip.
	 */
	public void setClipF(CollisionArea area) {
		batch.flush();
		Vector3 corner = camera.project(new Vector3(area.x, area.y, 0));
		Vector3 farCorner = camera.project(new Vector3(area.x + area.width, area.y + area.height, 0));
		Rectangle scissor = new Rectangle(Math.min(corner.x, farCorner.x), Math.min(corner.y, farCorner.y), Math.abs(farCorner.x - corner.x),
				Math.abs(farCorner.y - corner.y));
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		HdpiUtils.glScissor((int) scissor.x, (int) scissor.y, (int) Math.ceil(scissor.width), (int) Math.ceil(scissor.height));
		clipped = true;
	}

	public void resetClip() {
		if (clipped) {
			batch.flush();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			clipped = false;
		}
	}
}
