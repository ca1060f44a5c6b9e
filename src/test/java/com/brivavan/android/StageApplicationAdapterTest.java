/*
 * Checks that ZumaMain.create applies the game settings and installs an input processor. With a
 * window twice the game size, touch coordinates are halved before reaching the current system. A
 * touch-down goes to both pointerPressed and HUDPointerPressed, and ESCAPE arrives as the same key
 * code as BACK.
 */
package com.brivavan.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.testsupport.HeadlessGdx;
import com.my.game.zuma.IZumaHandlerAdapter;
import com.my.game.zuma.ZumaMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.util.ArrayList;
import java.util.List;

public class StageApplicationAdapterTest {
	private Input input;
	private com.badlogic.gdx.Graphics graphics;

	/**
	 * The real Gdx input and graphics are kept so tearDown can restore them for later tests.
	 */
	@Before
	public void setUp() {
		HeadlessGdx.start();
		input = Gdx.input;
		graphics = Gdx.graphics;
		Gdx.input = mock(Input.class);
		Gdx.graphics = mock(com.badlogic.gdx.Graphics.class);
		// The window is twice the game's 800x480.
		when(Gdx.graphics.getWidth()).thenReturn(1600);
		when(Gdx.graphics.getHeight()).thenReturn(960);
	}

	@After
	public void tearDown() {
		Gdx.input = input;
		Gdx.graphics = graphics;
	}

	@Test
	public void settingsRunFirstAndInputReachesTheGameInBothCoordinateSystems() {
		// create runs against the mocked input and graphics, so the test can verify the settings
		// calls.
		ZumaMain main = new ZumaMain(new IZumaHandlerAdapter());
		main.create();

		// initGameSettings ran inside create, with the fonts already made.
		assertEquals("assets/zuma/rpg/sprite/", Sys.spriteRoot);
		verify(Gdx.input).setCatchKey(Input.Keys.BACK, true);
		verify(Gdx.graphics).setForegroundFPS(45);
		assertSame(main, StageApplicationAdapter.instance);

		List<String> calls = new ArrayList<String>();
		main.game.currSubSys = new BaseSystem() {
			public void init() {
			}

			public void clear() {
			}

			public void logic() {
			}

			public void paint(Graphics g, float x, float y) {
			}

			public void pointerPressed(float x, float y, int p) {
				calls.add("game " + Math.round(x) + "," + Math.round(y));
			}

			public void HUDPointerPressed(float x, float y, int p) {
				calls.add("hud " + Math.round(x) + "," + Math.round(y));
			}

			public void HUDPointerReleased(float x, float y, int p) {
				calls.add("hud up " + Math.round(x) + "," + Math.round(y));
			}

			public void keyDown(int key) {
				calls.add("key " + key);
			}
		};
		// Captures the processor create installed, so raw window events can be fed to it directly.
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(processor.capture());

		// 200,100 in the 1600x960 window becomes 100,50 in game space.
		processor.getValue().touchDown(200, 100, 0, 0);
		assertArrayEquals(new float[] { 100, 50 }, new float[] { Global.pressX, Global.pressY }, 0.01f);
		assertEquals(true, Global.pointerPressed);
		processor.getValue().touchUp(300, 100, 0, 0);
		assertEquals(false, Global.pointerPressed);
		// ESCAPE and BACK both arrive as Input.Keys.BACK, code 4.
		processor.getValue().keyDown(Input.Keys.ESCAPE);
		processor.getValue().keyDown(Input.Keys.BACK);

		// The game-space press is expected before the HUD press.
		assertEquals(List.of("game 100,50", "hud 100,50", "hud up 150,50", "key 4", "key 4"), calls);
	}
}
