/*
 * Bridges libGDX to the game. create() builds the fonts, settings, both cameras and the Graphics,
 * then installs an input multiplexer in which a gesture detector sees each event before a plain
 * adapter forwards it to the overridable p* hooks. render() draws both passes through the one
 * shared Graphics, switching its camera between them. Every unproject writes into the one touch
 * vector, so each hook reads it before the next unproject overwrites it.
 */
package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The libGDX application of a game: a y-down game camera of the screen resolution, a HUD camera
 * of the HUD resolution and one Graphics. Each frame draws the game view, then the HUD. Touches
 * reach the game in both coordinate systems; keys arrive with libGDX key codes (back is 4; on a
 * desktop Escape stands for it). A pinch, while enabled, zooms the game camera inside its limit
 * rect.
 */
public abstract class StageApplicationAdapter implements ApplicationListener {
	/**
	 * Set by the constructor, so it refers to the most recently constructed adapter.
	 */
	public static StageApplicationAdapter instance;

	public OrthographicCamera camera;
	public OrthographicCamera hudCamera;
	protected Graphics graphics;

	private boolean pinchZoom;
	/**
	 * In game-world units; limitCamera keeps zoom and position inside it.
	 */
	private int limitX, limitY, limitW, limitH;
	/**
	 * Recorded on every touch down, so each pinch scales from the zoom it began with.
	 */
	private float zoomAtPinchStart = 1;
	/**
	 * Scratch vector reused by every input event instead of allocating one per event.
	 */
	private final Vector3 touch = new Vector3();

	public StageApplicationAdapter() {
		instance = this;
	}

	/**
	 * Screen and HUD resolution, fps, language and asset root; runs first in create(), when the
	 * global fonts already exist.
	 */
	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	@Override
	public void create() {
		// BitmapFont(true) gives flipped glyphs that read upright under the y-down cameras.
		Global.fontFree = new Font(new BitmapFont(true));
		Global.fontBoldFree = new Font(new BitmapFont(true));
		Global.fontItalicFree = new Font(new BitmapFont(true));
		initGameSettings();
		camera = new OrthographicCamera();
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(true, Global.hudWidth, Global.hudHeight);
		// Defaults to the whole screen, so at zoom 1 the camera cannot pan; a rect set before
		// create() is replaced here.
		setLimitRect(0, 0, Global.scrWidth, Global.scrHeight);
		graphics = new Graphics();
		Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				// Returning false lets the touch reach the adapter below as well.
				zoomAtPinchStart = camera.zoom;
				return false;
			}

			@Override
			public boolean zoom(float initialDistance, float distance) {
				if (pinchZoom) {
					// Example: at zoom 1, fingers that start 200 apart and spread to 400 give 1 *
					// 200 / 400 = 0.5, a closer view. Returning pinchZoom lets the multiplexer
					// stop the event here while zooming is on.
					camera.zoom = zoomAtPinchStart * initialDistance / distance;
					limitCamera();
				}
				return pinchZoom;
			}
		}), new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// Each touch is reported in game coordinates and then in HUD coordinates; the
				// hooks' results are ignored and the event is always consumed.
				unproject(camera, screenX, screenY);
				pTouchDown(touch.x, touch.y, pointer);
				unproject(hudCamera, screenX, screenY);
				pHUDTouchDown(touch.x, touch.y, pointer);
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				unproject(camera, screenX, screenY);
				pTouchDragged(touch.x, touch.y, pointer);
				unproject(hudCamera, screenX, screenY);
				pHUDTouchDragged(touch.x, touch.y, pointer);
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				unproject(camera, screenX, screenY);
				pTouchUp(touch.x, touch.y, pointer);
				unproject(hudCamera, screenX, screenY);
				pHUDTouchUp(touch.x, touch.y, pointer);
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				pKeyDown(keycode == Input.Keys.ESCAPE ? Input.Keys.BACK : keycode);
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				pKeyUp(keycode == Input.Keys.ESCAPE ? Input.Keys.BACK : keycode);
				return true;
			}

			@Override
			public boolean keyTyped(char character) {
				pKeyTyped(character);
				return true;
			}
		}));
	}

	private void unproject(OrthographicCamera cam, int screenX, int screenY) {
		touch.set(screenX, screenY, 0);
		cam.unproject(touch);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Updated before drawing so that position and zoom changes from logic or a pinch reach the
		// projection.
		camera.update();
		graphics.setCamera(camera);
		render(graphics);
		hudCamera.update();
		graphics.setCamera(hudCamera);
		// The HUD pass runs second, so it draws over the game view.
		renderHUD(graphics);
	}

	@Override
	public void resize(int width, int height) {
	}

	public void setFps(int fps) {
		Gdx.graphics.setForegroundFPS(fps);
	}

	public void setEnablePinchZoom(boolean enable) {
		pinchZoom = enable;
	}

	/**
	 * The part of the game view the camera may show.
	 */
	public void setLimitRect(int x, int y, int w, int h) {
		limitX = x;
		limitY = y;
		limitW = w;
		limitH = h;
		if (camera != null) {
			// Before create() there is no camera to clamp.
			limitCamera();
		}
	}

	private void limitCamera() {
		// Example: a 1600x960 limit on an 800x480 screen gives min(2, 2) = 2, so zoom stays within
		// 0.5..2. A limit smaller than half the screen gives a value below 0.5, and the max keeps
		// the range at exactly 0.5.
		float maxZoom = Math.min((float) limitW / Global.scrWidth, (float) limitH / Global.scrHeight);
		camera.zoom = MathUtils.clamp(camera.zoom, 0.5f, Math.max(0.5f, maxZoom));
		float halfW = camera.viewportWidth * camera.zoom / 2;
		float halfH = camera.viewportHeight * camera.zoom / 2;
		// Keeps the view's edges inside the rect: a 0..1600 limit, an 800 viewport and zoom 1 give
		// halfW 400 and x in 400..1200. A view wider than the rect pins to limitX + halfW.
		camera.position.x = MathUtils.clamp(camera.position.x, limitX + halfW, Math.max(limitX + halfW, limitX + limitW - halfW));
		camera.position.y = MathUtils.clamp(camera.position.y, limitY + halfH, Math.max(limitY + halfH, limitY + limitH - halfH));
	}

	/**
	 * The boolean results of these hooks are not read by the adapter.
	 */
	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public void pHUDTouchDown(float x, float y, int pointer) {
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}

	public void pKeyTyped(char character) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
