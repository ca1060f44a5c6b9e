/*
 * Collectible prop that flies from its spawn point, trailing its own particle system, and is
 * pooled by sprite path. set registers the particle system with ZumaScene along with a die
 * handler. When the prop is caught by the Blaster or leaves the play area, logic marks it dead and
 * cuts the particle life cycle to 0. The pool slot is freed only when that handler runs: it fires
 * the callback, removes the particles from the scene and sets inUse to false.
 */
package com.my.game.zuma.anim;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.ColorInitializer;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Blaster;

import java.io.IOException;

public class Prop extends BaseBullet {
	public final static int PROP_REORDER = 0x000;
	public final static int PROP_NEW3BALL = 0x001;
	public final static int PROP_LIGHTNING = 0x002;
	public final static int PROP_CLEAR = 0x003;
	public final static int PROP_PAUSE = 0x004;
	public final static int PROP_BACK = 0x005;
	public final static int PROP_SPEEDUP = 0x006;
	public final static int PROP_FREEZE = 0x7;
	public float x, y;
	public Playerr ani;
	public float vx;
	public float vy;
	public float a;
	/**
	 * The first constructor loads this once from Spark2.par and it is shared; each Prop creates
	 * its own particle system from it.
	 */
	public static ParticleSystemDef def;
	public CatParticleSystem particle;
	private float attractX;
	private float attractY;
	private float speed;
	public int firmCoin;
	private int aniNo;
	/**
	 * Indexed by aniNo - 1, so aniNo must be 1 to 8; 0 or 9 throws ArrayIndexOutOfBoundsException.
	 */
	public final int[] colorScoreRGBSingle = { 0x00ff00, 0x00ff00, 0x00ff00,
			0x00ff00, 0x00ff00, 0x00ff00, 0x00ff00, 0x00ff00 };
	public final int[] colorScoreRGBMulti = { 0xff0000, 0x00ff00, 0x00ff00,
			0x00ff00, 0x00ff00, 0x00ff00, 0xff0000, 0xff0000 };
	private ColorInitializer color;

	public Prop(String path, int aniNo, boolean animationCached, float x,
			float y, float attractX, float attractY) {
		if (animationCached)
			ani = new Playerr(path, true, true);
		else
			ani = new Playerr(path);
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "Spark2.par")
						.read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.particle = def.createParticleSystem(true);

		particle.setDefaultSecondsElapsed(0.05f);

		color = new ColorInitializer(colorScoreRGBSingle[aniNo-1]);
		particle.addParticleInitializer(color);

		set(aniNo, x, y, attractX, attractY);
	}

	public Prop set(int aniNo, float x, float y, float attractX, float attractY) {
		this.x = x;
		this.y = y;
		this.aniNo = aniNo;
		this.attractX = attractX;
		this.attractY = attractY;

		dead = false;
		inUse = true;
		ani.setRotate(0);
		ani.setScale(0.8f);
		ani.setAction(aniNo, -1);
		// Initial throw for the falling mode: for a random value r, vx = 6r - 3 and vy = -(2r +
		// 2). With r = 0.5 that gives vx = 0 and vy = -3, which gravity a = 0.2 cancels after 15
		// ticks.
		vx = Tool.getRandomFloat() * 6 - 3;
		vy = -(Tool.getRandomFloat() * 2 + 2);
		a = 0.2f;
		speed = 20;

		color.setColor(colorScoreRGBSingle[aniNo - 1]);

		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.setDefaultSecondsElapsed(0.03f);
		ZumaScene.addParticle(particle);
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			@Override
			public void handle() {
				Prop.this.callback.onFinish();
				ZumaScene.removeParticle(Prop.this.particle);
				Prop.this.setInUse(false);
			}
		});

		return this;
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (dead)
			return;

		float x, y;
		x = this.x;
		y = this.y;
		g.setFilter(true);
		// A tinted copy of frame 0 at 1.2x is drawn underneath. Then -1 is passed before the
		// animated sprite is drawn over it at its own scale.
		g.setColor2DWithRender(this.colorScoreRGBSingle[aniNo-1]);
		ani.getCurrAction()
				.getFrame(0)
				.paintFrame(g, x + offsetX, y + offsetY, 0f, false, 1.2f, 1.2f);
		g.setColor2DWithRender(-1);
		ani.paint(g, x + offsetX, y + offsetY);

		g.setFilter(false);
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		{
			particle.setPosition(this.x, this.y);

			// Three movement modes. With blasterType 0 the prop homes on attractX/attractY at
			// speed 20. Otherwise aniNo 8 homes on the Blaster's current position, and every other
			// prop falls under gravity.
			if (Blaster.instance.blasterType == 0) {

				float[] step = calcSpeed(x, y, attractX, attractY, this.speed);
				x += step[0];
				y += step[1];
			} else if (aniNo == 8) {
				float[] step = calcSpeed(x, y, Blaster.x, Blaster.y,
						this.speed);
				x += step[0];
				y += step[1];
			} else {
				vy += a;
				x += vx;
				y += vy;

				// bounce off the left and right screen edges
				if (this.x > Global.scrWidth || this.x < 0) {
					vx = -vx;
					x += vx;
					x += vx;
				}
			}
		}
		ani.playAction();
		// Leaving the play area ends the prop uncaught; the callback still fires later from the
		// die handler.
		if (isDead()) {
			dead = true;
			particle.setLifeCycle(0);
			return;
		}

		if (Blaster.instance.blasterType == 0) {
			// Catch box: 10 px on each axis in homing mode, otherwise 75 px either side
			// horizontally and 25 px vertically around the Blaster.
			if (Math.abs(y - Blaster.y) < 10 && Math.abs(x - Blaster.x) < 10) {
				dead = true;
				particle.setLifeCycle(0);
			}
		} else {
			if (Math.abs(y - Blaster.y) < 25 && Math.abs(x - Blaster.x) < 75) {
				dead = true;
				particle.setLifeCycle(0);
			}
		}
	}

	public boolean isDead() {
		if (!Static.ROTATE_MODE) {
			if (x > Global.scrWidth || x < 0)
				return true;
			else if (y < 0 || y > Global.scrHeight)
				return true;
			else
				return false;
		} else {
			// In rotate mode the bounds are offset by half the difference of the screen sides.
			// With width 800 and height 480, x must stay within 160..640 and y within -160..320.
			if (x > Global.scrWidth - (Global.scrWidth - Global.scrHeight)
					/ 2
					|| x < (Global.scrWidth - Global.scrHeight) / 2)
				return true;
			else if (y < (Global.scrHeight - Global.scrWidth) / 2
					|| y > Global.scrHeight + (Global.scrHeight - Global.scrWidth)
							/ 2)
				return true;
			else
				return false;
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private static Prop[] nodes = new Prop[32];

	public static Prop newObject(String path, int aniNo,
			boolean animationCached, float x, float y, float attractX,
			float attractY) {
		// The path is normalised so a sprite named with or without .bin maps to one path. A free
		// Prop with a different sprite is never reused, so mixed sprites can grow the array.
		if(!path.endsWith(".bin")){
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Prop(path, aniNo, animationCached, x, y, attractX,
						attractY);
				return nodes[i];
			} else if (nodes[i].inUse == false
					&& nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, x, y, attractX, attractY);
			}
		}

		Prop[] _nodes = new Prop[nodes.length * 2];

		for (int i = 0; i < nodes.length; i++) {
			_nodes[i] = nodes[i];
		}
		nodes = _nodes;
		return newObject(path, aniNo, animationCached, x, y, attractX, attractY);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
