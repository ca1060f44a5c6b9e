/*
 * Drives pooled text that appears large and fully opaque, then shrinks and fades each frame until
 * it is invisible. At that point callback.onFinish runs once and the object stops updating.
 * newObject reuses any slot no longer marked in use, whatever text it held, and doubles the pool
 * when all are busy. clear only frees the slot.
 */
package com.my.game.zuma.anim;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

public class Wild extends BaseBullet{
	
	public String number;
	public int color;
	
	public float x;
	public float y;
	
	public float vy;
	public float vx;
	public float a;
	
	public float alpha=1;
	
	private int size;
	
	private static Wild[] nodes = new Wild[32];
	
	public Wild(String number,int color,float x, float y){
		
		set(number,color,x,y);
		
	}

	public Wild set(String number,int color,float x, float y){
	
		this.number = number;
		this.color = color;
		this.x = x;
		this.y = y;
		
		dead = false;
		inUse = true;
		
		alpha = 1;
		vy = -1.5f;
		// The font size starts at 120 and loses 2 per logic call.
		size = 120;
		
		return this;
	}
	
	
	@Override
	public void paint(Graphics g,float dx,float dy){
		if (dead) return;

		// The font offset is changed only for this draw and restored to (8,-10) below.
		Global.fontFree.setOffset(50,-10);
		g.setFont(Global.fontFree.setTrueTypeSize(size));
		g.setColor2D(color);
		// setColor2D sets the RGB, and this line reapplies it with the current fade alpha.
		g.setColor(g.r, g.g, g.b, alpha);
		g.drawString(number, x, y, Graphics.HCENTER|Graphics.VCENTER);
		
		g.setColor(1, 1, 1, 1);
		Global.fontFree.setOffset(8,-10);
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		// alpha drops from 1 by 0.02 per call and goes negative after about 51 calls. By then size
		// is about 18.
		size -= 2;
		alpha -= 0.02f;
		
		if (isDead()) {
			callback.onFinish();
			dead = true;
			return;
		}
		
	}

	public boolean isDead() {
		// Clamped so a later paint never gets a negative alpha.
		if (alpha<0){
			alpha = 0;
			return true;
		}
		return false;
	}

	@Override
	public void clear() {
		inUse = false;
	}
	
	/**
	 * Unlike Treasures, any free slot is reused, since every Wild is drawn the same way.
	 */
	public static Wild newObject(String number,int color,float x, float y) {
		for (int ii = 0; ii < nodes.length; ii++) {
			if (nodes[ii] == null) {
				nodes[ii] = new Wild(number,color,x, y);
				return nodes[ii];
			} else if (nodes[ii].inUse) {
				continue;
			} else {
				return nodes[ii].set(number,color,x,y);
			}
		}
		
		// pool is full: double its size and retry
		Wild[] oldNodes = nodes;
		nodes = new Wild[nodes.length * 2];
		for (int ii = 0; ii < oldNodes.length; ii++) {
			nodes[ii] = oldNodes[ii];
		}
		return newObject(number,color,x, y);
		
	}

	private void release() {
	}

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
