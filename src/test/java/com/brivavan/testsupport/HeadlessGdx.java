package com.brivavan.testsupport;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

/**
 * libGDX for tests: a headless application that reports itself as a desktop one (so the game
 * reads assets/zuma/rpg/ as the desktop program does) and a GL stand-in under which batches,
 * fonts, pixmaps and textures build and draw. Tests drive the game on their own thread.
 */
public final class HeadlessGdx {
	private static boolean started;

	private HeadlessGdx() {
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			public ApplicationType getType() {
				return ApplicationType.Desktop;
			}
		};
		GL20 gl = mock(GL20.class, invocation -> invocation.getMethod().getReturnType() == int.class ? 1
				: RETURNS_DEFAULTS.answer(invocation));
		doAnswer(invocation -> {
			((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(invocation -> {
			if ((int) invocation.getArgument(1) == GL20.GL_LINK_STATUS) {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
			}
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		started = true;
	}
}
