/*
 * Drives a pooled collectible sprite that pops upward, drifts or falls each frame, and is
 * collected when it reaches the Blaster. newObject hands out a free slot whose animation path
 * matches, or builds a new one, and set restarts it with random launch velocity and a fresh spark
 * trail. logic moves it, then either retires it off-screen or awards score and coins on contact.
 * Retiring only ends the spark emitter. The slot becomes reusable when the particle system's die
 * handler fires, which also calls callback.onFinish and removes the sparks from the scene.
 */
package com.my.game.zuma.anim;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.ColorInitializer;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaCover;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Blaster;

import java.io.IOException;

public class Treasures extends BaseBullet{

	private int aniNo;
	public int firmCoin;

	// spark colour per animation number
	public final int[] colorScoreRGB={0xff0000,0x00ff00,0xffff00,0x0089ff,0x99f43d,0xffffff,0x444444,0xffff00,0xffff00,0xffff00};
	public float x;
	public float y;
	
	private float attractX;
	private float attractY;
	
	private float speed;
	
	/**
	 * 0 draws untinted. 1 tints the first paint pass green and 2 tints it red.
	 */
	public int colorId;
	
	public Playerr ani;
	
	public float vy;
	public float vx;
	public float a;
	
	public CatParticleSystem particle;
	private ColorInitializer color;
	/**
	 * Shared by all instances and read from Spark2.par only on the first construction; releasePool
	 * does not reset it.
	 */
	public static ParticleSystemDef def;
	
	/**
	 * Grows by doubling in newObject and is never shrunk.
	 */
	private static Treasures[] nodes = new Treasures[32];

	public Treasures(String aniPath,int aniNo, boolean memory,float x, float y, float attractX, float attractY) {
	
		if (memory){
			ani = new Playerr(aniPath,true,true);
		} else {
			ani = new Playerr(aniPath);
		}
		
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "Spark2.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		particle = def.createParticleSystem(true);
		particle.setDefaultSecondsElapsed(0.05f);
		// aniNo indexes colorScoreRGB here and in set, so it must be 0..9 or an
		// ArrayIndexOutOfBoundsException is thrown.
		color = new ColorInitializer(colorScoreRGB[aniNo]);
		particle.addParticleInitializer(color);
		
		set(aniNo,x,y,attractX,attractY);
		
	}

	/**
	 * Restarts a pooled instance: it is marked live and in use again, and its spark emitter is
	 * re-added to the scene.
	 */
	public Treasures set(int aniNo,float x, float y, float attractX, float attractY){
	
		this.x = x;
		this.y = y;
		this.aniNo = aniNo;
		this.attractX = attractX;
		this.attractY = attractY;
		
		dead = false;
		inUse = true;
		
		ani.setRotate(0);
		ani.setScale(0.8f);
		ani.setAction(aniNo,-1);
		
		// For a random value r in 0..1, vx = 6r-3 lands in -3..3 and vy = -(2r+2) in -4..-2, so
		// every item first rises before gravity a pulls it down.
		vx = Tool.getRandomFloat()*6-3;
		vy = -(Tool.getRandomFloat()*2+2);
		a = 0.15f;
		// Homing speed is 10 shifted by a random amount from -4..4.
		speed = Tool.getRandomIn(-4, 4)+10;
		
		color.setColor(colorScoreRGB[aniNo]);
		
		// The emitter runs until logic sets the life cycle to 0.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x,y);
		particle.setDefaultSecondsElapsed(0.03f);
		ZumaScene.addParticle(particle);
		// Runs once the last spark dies. Only then is the slot freed for newObject.
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			
			@Override
			public void handle() {
				callback.onFinish();
				ZumaScene.removeParticle(particle);
				setInUse(false);
			}
		});
		
		return this;
	}
	
	
	@Override
	public void paint(Graphics g,float dx,float dy){
		if (dead) return;
		float _x = this.x;
		float _y = this.y;
		
		if (colorId==1){
			g.setColor(0, 1, 0, 1);
		} else if (colorId==2){
			g.setColor(1, 0, 0, 1);
		}
		
		ani.paint(g, _x+dx, _y+dy);
		// additive pass (GL_SRC_ALPHA, GL_ONE)
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// The second draw is additive at half alpha, adding a glow over the normal pass.
		g.setColor(1, 1, 1, 0.5f);
		ani.paint(g, _x+dx, _y+dy);
		g.setColor(1, 1, 1, 1);
		// back to normal alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		// The emitter is moved to the position from before this frame's step, so the sparks trail
		// one step behind.
		particle.setPosition(x,y);
		// Blaster type 0 pulls every item toward its attract point. Otherwise only aniNo 8 homes
		// on the Blaster, and the rest fall ballistically.
		if (Blaster.instance.blasterType==0) {
			float[] step = calcSpeed(x, y, attractX, attractY, speed);
			x += step[0];
			y += step[1];
		}else if (aniNo==8) {
			float[] step = calcSpeed(x, y, Blaster.x, Blaster.y, speed);
			x += step[0];
			y += step[1];
		} else {
			vy += a;
			x += vx;
			y += vy;
			// bounce off the side edges
			if(x > Global.scrWidth || x < 0){
				// After flipping, x moves back by twice the new step. From x=W-1 with vx=2, x
				// becomes W+1, vx becomes -2, and x ends at W-3.
				vx = -vx;
				x += vx + vx;
			}
		}
		
		ani.playAction();
		
		// Leaving the screen retires the item without any reward.
		if (isDead()) {
			dead = true;
			particle.setLifeCycle(0);
			return;
		}

		// Type 0 needs both axes within 10 pixels. Other types accept a 150×50 box around the
		// Blaster.
		if (Blaster.instance.blasterType==0) {
			if (Math.abs(y-Blaster.y)<10 && Math.abs(x-Blaster.x)<10) {
				// 200 points are added in every case. For aniNo 7 and 8, the floating text shows
				// coins instead of the returned score.
				int s = Static.getInstance().addScore(200);
				if (aniNo==7){
					ZumaScene.addAnimation(Score.newObject("+"+((ZumaScene.instance.scene+1)*100)+" COINS", 0xffffff, x, y));
					ZumaCover.instance.coins.addValue((ZumaScene.instance.scene+1)*100);
					SoundPlayer.play("catch_coin");
				}else if (aniNo==8){
					ZumaScene.addAnimation(Score.newObject("+"+100+" COINS", 0xffffff, x, y));
					ZumaCover.instance.coins.addValue(100);
					SoundPlayer.play("catch_coin");
				}else {
					ZumaScene.addAnimation(Score.newObject("+"+s, 0xffffff, x, y));
					SoundPlayer.play("catch_gem");
				}
				// The sprite stops drawing at once, while its remaining sparks fade out.
				dead = true;
				particle.setLifeCycle(0);
				return;
			}
		}else {
			if (Math.abs(y-Blaster.y)<25 && Math.abs(x-Blaster.x)<75) {
				int s = Static.getInstance().addScore(200);
				if (aniNo==7){
					ZumaScene.addAnimation(Score.newObject("+"+((ZumaScene.instance.scene+1)*100)+" COINS", 0xffffff, x, y));
					ZumaCover.instance.coins.addValue((ZumaScene.instance.scene+1)*100);
					SoundPlayer.play("catch_coin");
				}else if (aniNo==8){
					ZumaScene.addAnimation(Score.newObject("+"+100+" COINS", 0xffffff, x, y));
					ZumaCover.instance.coins.addValue(100);
					SoundPlayer.play("catch_coin");
				}else {
					ZumaScene.addAnimation(Score.newObject("+"+s, 0xffffff, x, y));
					SoundPlayer.play("catch_gem");
				}
				dead = true;
				particle.setLifeCycle(0);
				return;
			}
		}
		
	}

	/**
	 * In rotate mode the live area is a shifted window. With W=800 and H=480, x must stay in
	 * 160..640 and y in -160..320.
	 */
	public boolean isDead() {
		if (!Static.ROTATE_MODE) {
			if (x > Global.scrWidth || x < 0 || y < 0 || y > Global.scrHeight) {
				return true;
			}
		} else {
			if (x > Global.scrWidth-(Global.scrWidth-Global.scrHeight)/2 || x < (Global.scrWidth-Global.scrHeight)/2 || y < (Global.scrHeight-Global.scrWidth)/2 || y > Global.scrHeight+(Global.scrHeight-Global.scrWidth)/2) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void clear() {
		inUse = false;
	}
	
	/**
	 * The path is normalised to end in ".bin". A free slot is reused only if its animation path
	 * matches. Free slots with other paths are skipped.
	 */
	public static Treasures newObject(String aniPath,int aniNo, boolean memory,float x, float y, float attractX, float attractY) {
		String aniPath_ = aniPath;
		if (!aniPath.endsWith(".bin")) aniPath_ += ".bin";
		for (int ii = 0; ii < nodes.length; ii++) {
			if (nodes[ii] == null) {
				nodes[ii] = new Treasures(aniPath_,aniNo, memory, x, y, attractX, attractY);
				return nodes[ii];
			} else if (nodes[ii].inUse) {
				continue;
			} else if (nodes[ii].ani.ag.path.equals(aniPath_)){
				// Reused slots are reset to untinted. New ones start at 0 by default.
				nodes[ii].colorId = 0;
				return nodes[ii].set(aniNo, x, y, attractX, attractY);
			}
		}
		
		// pool is full: double its size and retry
		Treasures[] oldNodes = nodes;
		// The first index past the old length is null, so the retry always creates an instance
		// there.
		nodes = new Treasures[nodes.length * 2];
		for (int ii = 0; ii < oldNodes.length; ii++) {
			nodes[ii] = oldNodes[ii];
		}
		return newObject(aniPath_,aniNo, memory, x, y, attractX, attractY);
		
	}
	
	/**
	 * Same search as the overload above, but colorId is set on both new and reused slots.
	 */
	public static Treasures newObject(String aniPath,int aniNo, boolean memory,int colorId,float x, float y, float attractX, float attractY) {
		String aniPath_ = aniPath;
		if (!aniPath.endsWith(".bin")) aniPath_ += ".bin";
		for (int ii = 0; ii < nodes.length; ii++) {
			if (nodes[ii] == null) {
				nodes[ii] = new Treasures(aniPath_,aniNo, memory, x, y, attractX, attractY);
				nodes[ii].colorId = colorId;
				return nodes[ii];
			} else if (nodes[ii].inUse) {
				continue;
			} else if (nodes[ii].ani.ag.path.equals(aniPath_)){
				nodes[ii].colorId = colorId;
				return nodes[ii].set(aniNo, x, y, attractX, attractY);
			}
		}
		
		// pool is full: double its size and retry
		Treasures[] oldNodes = nodes;
		nodes = new Treasures[nodes.length * 2];
		for (int ii = 0; ii < oldNodes.length; ii++) {
			nodes[ii] = oldNodes[ii];
		}
		return newObject(aniPath_,aniNo, memory, colorId, x, y, attractX, attractY);
		
	}

	/**
	 * Leaves ani null, so the instance must not be painted or set afterwards.
	 */
	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * All slots become null, so later newObject calls rebuild their animations.
	 */
	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				continue;
			} else {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

}
