package com.brivavan.editor.particleeditor.data;

import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class ParticleSystemDef {
	public ParticleSystemDef read(byte[] data) throws IOException {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public ParticleSystemDef read(byte[] data, boolean flag) throws IOException {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}

	public CatParticleSystem createParticleSystem(boolean flag) {
		throw new UnsupportedOperationException("Particles: rail star trail, pickup trails, prop glow");
	}
}
