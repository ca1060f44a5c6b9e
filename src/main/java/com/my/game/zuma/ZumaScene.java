package com.my.game.zuma;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.my.game.zuma.anim.BaseBullet;
import com.my.game.zuma.anim.Coin;
import com.my.game.zuma.core.Block;
import com.my.game.zuma.core.RollEngine;

import java.util.ArrayList;

public class ZumaScene extends BaseSystem {
	public static ZumaScene instance;
	public static int gameStep;
	public static ArrayList<Coin> coins = new ArrayList<Coin>();

	public int mode;
	public int scene;
	public int levelNo;
	public int levelOrder;
	public RollEngine[] engines;
	public Block[] blocks;
	public CollisionArea[] coinsArea;
	public boolean victory;
	public boolean dangerStatus;
	public int finishWaitStep;
	public int finishWaitStepMax;

	public ZumaScene(ZumaGame game) {
		instance = this;
	}

	public static void addAnimation(BaseBullet anim) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public static void addParticle(CatParticleSystem particle) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public static void removeParticle(CatParticleSystem particle) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public void setLevel(int scene, int level, int mode) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public void loadResource() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public void playBGM() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public void checkFailResultStory() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	public void setState(int state) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	@Override
	public void init() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	@Override
	public void logic() {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}
}
