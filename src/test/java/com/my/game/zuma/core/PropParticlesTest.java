package com.my.game.zuma.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.testsupport.HeadlessGdx;
import com.my.game.zuma.Static;
import com.my.game.zuma.anim.AnimCallback;
import com.my.game.zuma.anim.Treasures;

import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

public class PropParticlesTest {
	private static Graphics g;

	@BeforeClass
	public static void startGdx() {
		HeadlessGdx.start();
		Global.setRootSuffix("assets/zuma/rpg/");
		g = new Graphics();
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, 800, 480);
		g.setCamera(camera);
	}

	/** A cloud prop set on a ball list glows through the shared Colored system once the ball is shot. */
	@Test
	public void shotCloudBallIsDrawnAsItsParticles() {
		LinkedList<Ball> list = new LinkedList<Ball>();
		list.add(new Ball(1, 0f));
		assertTrue(Ball.setPropType(list, Ball.CloudProp));
		Ball b = list.get(0);
		assertEquals(Ball.CloudProp, b.getPropType());
		b.shooted = true;
		b.x = 300;
		b.y = 200;
		g.begin();
		b.renderShoot(g, 0, 0, 1);
		g.end();
		assertTrue(g.getBatch().renderCalls > 0);
	}

	/**
	 * In rotate mode (a 480 x 800 screen) a shot lives while on the rotated screen, x -160..640 and
	 * y 160..640, and a cloud shot until it is 640 px past it.
	 */
	@Test
	public void rotatedShotDiesOnlyPastTheRotatedScreen() {
		Static.ROTATE_MODE = true;
		Global.setScreenResolution(480, 800);
		try {
			Ball b = new Ball(1, 0f);
			b.x = 240;
			b.y = 600;
			assertFalse(b.isDead());
			b.y = 700;
			assertTrue(b.isDead());
			b.setPropType(Ball.CloudProp);
			b.y = 400;
			assertFalse(b.isDead());
			b.y = 1250;
			assertFalse(b.isDead());
			b.y = 1300;
			assertTrue(b.isDead());
		} finally {
			Static.ROTATE_MODE = false;
			Global.setScreenResolution(800, 480);
		}
	}

	/**
	 * A pickup ended as logic ends it (life cycle 0) keeps its slot while its trail fades; once the
	 * last spark is gone its callback fires once and the slot is free.
	 */
	@Test
	public void endedTreasureFreesItsSlotWhenItsTrailDies() {
		final int[] finished = new int[1];
		Treasures t = new Treasures(Sys.spriteRoot + "treasures", 7, true, 300, 200, 300, 200);
		t.setCallback(new AnimCallback() {
			@Override
			public void onFinish() {
				finished[0]++;
			}
		});
		for (int i = 0; i < 10; i++) {
			t.particle.onUpdate();
		}
		t.particle.setLifeCycle(0);
		t.particle.onUpdate();
		assertTrue(t.inUse);
		for (int i = 0; i < 60; i++) {
			t.particle.onUpdate();
		}
		assertEquals(1, finished[0]);
		assertTrue(!t.inUse);
	}
}
