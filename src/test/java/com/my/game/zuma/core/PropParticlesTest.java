package com.my.game.zuma.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.testsupport.HeadlessGdx;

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
}
