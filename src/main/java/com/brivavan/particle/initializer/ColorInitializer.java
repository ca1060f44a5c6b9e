package com.brivavan.particle.initializer;

public class ColorInitializer {
	public ColorInitializer(int rgb) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public void setColor(int rgb) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}
}
