package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A particle system definition: the bytes of a .par file, which is libGDX particle-effect text
 * (one or more emitters as ParticleEffect.save writes them). Its images are looked up by file
 * name beside the .par files, under Sys.particleRoot, and loaded once per definition; every
 * system created from it shares them.
 * <p>
 * read(data, flipY): the editor works y-up and the game draws y-down, so true turns the
 * definition's angles, gravity and offsets over to move on screen as they were authored
 * (the rail stars of RollEngine rise). read(data) keeps them as written, which changes nothing
 * for the pickup sparks and the ball cloud: they spread in every direction.
 * <p>
 * createParticleSystem(trail): true leaves each particle where it was emitted when the system
 * moves, so a system dragged along a path draws a trail (the stars along the rail, the sparks
 * behind a flying pickup); false carries the live particles along with the system, so the cloud
 * that Ball.setPropType runs ahead at one ball moves whole to wherever the ball is drawn.
 */
public class ParticleSystemDef {
	private final ParticleEffect effect = new ParticleEffect();

	public ParticleSystemDef read(byte[] data) throws IOException {
		return read(data, false);
	}

	public ParticleSystemDef read(byte[] data, boolean flipY) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8"));
		Array<ParticleEmitter> emitters = effect.getEmitters();
		emitters.clear();
		// emitters follow one another, each after one separating line
		do {
			emitters.add(new ParticleEmitter(reader));
		} while (reader.readLine() != null);
		effect.loadEmitterImages(Gdx.files.internal(Sys.particleRoot));
		if (flipY) {
			effect.flipY();
		}
		return this;
	}

	public CatParticleSystem createParticleSystem(boolean trail) {
		ParticleEffect copy = new ParticleEffect(effect);
		for (ParticleEmitter emitter : copy.getEmitters()) {
			emitter.setAttached(!trail);
		}
		return new CatParticleSystem(copy);
	}
}
