package com.brivavan.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.initializer.ColorInitializer;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

public class CatParticleSystemTest {
	private static Graphics g;
	private static PolygonSpriteBatch batch;
	/** vertices drawn by the last draw(): count, sums of x and y, the transform shift and the last colour */
	private static float count, sumX, sumY, shiftX, shiftY;
	private static final Color color = new Color();

	@BeforeClass
	public static void startGdx() {
		HeadlessGdx.start();
		Global.setRootSuffix("assets/zuma/rpg/");
		batch = new PolygonSpriteBatch() {
			@Override
			public void draw(Texture texture, float[] v, int offset, int length) {
				for (int i = offset; i < offset + length; i += 5) {
					count++;
					sumX += v[i];
					sumY += v[i + 1];
				}
				Color.abgr8888ToColor(color, v[offset + 2]);
				shiftX = getTransformMatrix().val[Matrix4.M03];
				shiftY = getTransformMatrix().val[Matrix4.M13];
			}
		};
		g = new Graphics() {
			@Override
			public PolygonSpriteBatch getBatch() {
				return batch;
			}
		};
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, 800, 480);
		batch.setProjectionMatrix(camera.combined);
	}

	private static CatParticleSystem load(String name, boolean flipY, boolean trail) throws Exception {
		byte[] data = CatFileReader.read(Sys.particleRoot + name).read();
		return new ParticleSystemDef().read(data, flipY).createParticleSystem(trail);
	}

	private static void draw(CatParticleSystem s, float dx, float dy) {
		count = sumX = sumY = 0;
		batch.begin();
		s.paint(g, dx, dy);
		batch.end();
	}

	private static void run(CatParticleSystem s, float seconds) {
		for (float t = 0; t < seconds; t += 0.025f) {
			s.onUpdate(0.025f);
		}
	}

	private static void assertDrawnAround(float x, float y) {
		assertTrue("nothing drawn", count > 3);
		assertEquals(x, sumX / count, 40);
		assertEquals(y, sumY / count, 40);
	}

	private static void assertColor(float r, float gr, float b) {
		assertEquals(r, color.r, 0.01f);
		assertEquals(gr, color.g, 0.01f);
		assertEquals(b, color.b, 0.01f);
	}

	/**
	 * Each shipped definition, read the way its caller reads it, emits where it is put, draws
	 * there (moved by the paint offset) in the initializer's colour, and follows setPosition:
	 * a trail leaves its live particles behind, the ball cloud carries them along.
	 */
	@Test
	public void shippedDefinitionsEmitMoveDrawAndTint() throws Exception {
		Object[][] uses = { { "Spark.par", true, true }, { "Spark2.par", false, true }, { "Colored.par", false, false } };
		for (Object[] use : uses) {
			CatParticleSystem s = load((String) use[0], (Boolean) use[1], (Boolean) use[2]);
			ColorInitializer tint = new ColorInitializer(0xFF0000);
			s.addParticleInitializer(tint);
			s.setPosition(100, 200);
			run(s, 1);
			draw(s, 0, 0);
			assertDrawnAround(100, 200);
			assertColor(1, 0, 0);

			s.setPosition(600, 300);
			draw(s, 0, 0);
			if ((Boolean) use[2]) {
				assertDrawnAround(100, 200);
			} else {
				assertDrawnAround(600, 300);
			}
			tint.setColor(0x0000FF);
			run(s, 1.5f);
			draw(s, 10, 20);
			assertDrawnAround(600, 300);
			assertEquals(10, shiftX, 0.01f);
			assertEquals(20, shiftY, 0.01f);
			assertColor(0, 0, 1);
		}
	}

	/**
	 * Stopping (0 at once, as a caught pickup does; 1 after the current cycle, as the rail stars
	 * do) fires the die handler once, only after the last particle is gone; a restart (a pool
	 * slot reused) emits again and dies again.
	 */
	@Test
	public void stoppingFiresTheDieHandlerOnceAfterTheParticlesAreGone() throws Exception {
		CatParticleSystem s = load("Spark2.par", false, true);
		final int[] died = new int[1];
		s.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			@Override
			public void handle() {
				died[0]++;
			}
		});
		s.setLifeCycle(Integer.MAX_VALUE);
		s.setPosition(300, 300);
		run(s, 0.5f);
		s.setLifeCycle(0);
		s.onUpdate();
		draw(s, 0, 0);
		assertTrue(count > 0);
		assertEquals(0, died[0]);
		run(s, 2);
		assertEquals(1, died[0]);
		draw(s, 0, 0);
		assertEquals(0, count, 0);

		s.setLifeCycle(10000);
		run(s, 0.5f);
		s.setLifeCycle(10000);
		draw(s, 0, 0);
		assertTrue(count > 0);
		s.setLifeCycle(1);
		assertTrue(s.getLifeCycle() > 0);
		run(s, 0.3f);
		assertEquals(0, s.getLifeCycle());
		assertEquals(1, died[0]);
		run(s, 2);
		assertEquals(2, died[0]);
	}
}
