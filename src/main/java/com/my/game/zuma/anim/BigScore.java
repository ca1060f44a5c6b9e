/*
 * Pooled floating score text. newObject reuses any slot no longer in use. Each logic call moves
 * the text up by 1.5 units and lowers its alpha by 0.01. paint draws it centred in the score font
 * at that alpha until it dies, and after that clear() frees the slot.
 */
package com.my.game.zuma.anim;

import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.ZumaGame;

public class BigScore extends BaseBullet {
    private static BigScore[] nodes = new BigScore[32];
    public String number;
    public int color;
    public float alpha = 1f;
    public float x;
    public float y;
    public float vx;
    public float vy;

    public BigScore(String number, int color, float x, float y) {
        set(number, color, x, y);
    }

    public BigScore set(String number, int color, float x, float y) {
        this.number = number;
        this.color = color;
        this.x = x;
        this.y = y;
        this.dead = false;
        this.inUse = true;
        this.alpha = 1f;
        vy = -1.5f;
        return this;
    }

    @Override
    public void paint(Graphics g, float offsetX, float offsetY) {
        if (!dead) {
            g.setFont(ZumaGame.scoreFont.setTrueTypeSize(20));
            g.setColor2D(color);
            // Re-applies the colour's RGB with the current alpha; the reset to opaque white after
            // drawing keeps later drawing unaffected.
            g.setColor(g.r, g.g, g.b, alpha);
            g.drawString(number, x, y, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(1f, 1f, 1f, 1f);
        }
    }

    @Override
    public void logic() {
        if (!dead) {
            y += vy;
            // Starting from alpha 1, about 100 calls take alpha below zero, and by then the text
            // has risen about 150 units.
            alpha -= 0.01f;
            if(isDead()){
                dead = true;
            }
        }
    }

    /**
     * Clamps alpha to 0 as a side effect when it has gone negative, so a dead score is left at
     * alpha 0.
     */
    public boolean isDead(){
        if (alpha < 0) {
            alpha = 0;
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        inUse = false;
    }

    public static BigScore newObject(String number, int color, float x, float y) {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new BigScore(number, color, x, y);
                return nodes[i];
            } else {
                // Unlike the sprite pools, any unused slot fits here, because set() replaces all
                // of the displayed state.
                if (!nodes[i].inUse) {
                    return nodes[i].set(number, color, x, y);
                }
            }
        }
        BigScore[] t = new BigScore[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(number, color, x, y);
    }


    private void release() {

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
