package com.brivavan.particle;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.initializer.ColorInitializer;

public class CatParticleSystem {

	public interface ParticleSystemDieHandler {
		void handle();
	}

	public void setLifeCycle(int lifeCycle) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public int getLifeCycle() {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void setPosition(float x, float y) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void setDefaultSecondsElapsed(float seconds) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void addParticleInitializer(ColorInitializer initializer) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void onUpdate() {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void onUpdate(float seconds) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void paint(Graphics g) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void paint(Graphics g, float offsetX, float offsetY) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}
}
