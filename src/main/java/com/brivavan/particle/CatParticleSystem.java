package com.brivavan.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.initializer.ColorInitializer;

/**
 * A running particle system over a libGDX ParticleEffect, made by
 * ParticleSystemDef.createParticleSystem.
 * <p>
 * Life cycle: the number of emission cycles left, one cycle being the duration of the first
 * emitter in the .par file. A new system emits endlessly (the shared ball cloud never sets it).
 * Integer.MAX_VALUE (Prop, Treasures) or 10000 set again every tick (the rail stars of RollEngine)
 * emit until changed; 1 lets the current cycle end (RollEngine, when the stars reach the rail end)
 * and 0 stops emitting at once (a caught or lost pickup). getLifeCycle() stays above 0 while the
 * system emits, which is when RollEngine.renderStars draws it. Once it has stopped and its last
 * particle is gone, the die handler fires, once; Prop and Treasures free their pool slot there.
 * A later setLifeCycle above 0 starts it again (a pool slot reused).
 * <p>
 * onUpdate() advances by the default step (setDefaultSecondsElapsed), onUpdate(seconds) by the
 * given one. paint draws through the Graphics' batch at the positions given to setPosition
 * (screen coordinates of the y-down camera), paint(g, dx, dy) moved by the scroll offset, and
 * leaves the Graphics' normal blending on.
 */
public class CatParticleSystem {

	public interface ParticleSystemDieHandler {
		void handle();
	}

	private static final Matrix4 saved = new Matrix4(), moved = new Matrix4();

	private final ParticleEffect effect;
	private int lifeCycle = Integer.MAX_VALUE;
	private float defaultSecondsElapsed = 0.025f;
	private ParticleSystemDieHandler dieHandler;
	private boolean died;

	public CatParticleSystem(ParticleEffect effect) {
		this.effect = effect;
		setEmitting(true);
	}

	private void setEmitting(boolean emitting) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setContinuous(emitting);
			if (emitting) {
				emitter.start();
			} else {
				emitter.durationTimer = emitter.duration;
			}
		}
		died = false;
	}

	public void setLifeCycle(int lifeCycle) {
		boolean emitting = this.lifeCycle > 0;
		this.lifeCycle = lifeCycle;
		if (emitting != lifeCycle > 0) {
			setEmitting(lifeCycle > 0);
		}
	}

	public int getLifeCycle() {
		return lifeCycle;
	}

	public void setPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	public void setDefaultSecondsElapsed(float seconds) {
		defaultSecondsElapsed = seconds;
	}

	public void addParticleInitializer(ColorInitializer initializer) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.getTint().setColors(initializer.rgb);
			emitter.getTint().setTimeline(new float[] { 0 });
		}
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		dieHandler = handler;
	}

	public void onUpdate() {
		onUpdate(defaultSecondsElapsed);
	}

	public void onUpdate(float seconds) {
		ParticleEmitter clock = effect.getEmitters().first();
		float timer = clock.durationTimer;
		effect.update(seconds);
		// a continuous emitter starts its next cycle by winding its timer back
		if (lifeCycle > 0 && clock.durationTimer < timer && --lifeCycle == 0) {
			setEmitting(false);
		}
		if (lifeCycle <= 0 && !died && effect.isComplete()) {
			died = true;
			if (dieHandler != null) {
				dieHandler.handle();
			}
		}
	}

	public void paint(Graphics g) {
		paint(g, 0, 0);
	}

	public void paint(Graphics g, float offsetX, float offsetY) {
		PolygonSpriteBatch batch = g.getBatch();
		if (offsetX != 0 || offsetY != 0) {
			saved.set(batch.getTransformMatrix());
			batch.setTransformMatrix(moved.set(saved).translate(offsetX, offsetY, 0));
			effect.draw(batch);
			batch.setTransformMatrix(saved);
		} else {
			effect.draw(batch);
		}
		g.setFilter(false);
	}
}
