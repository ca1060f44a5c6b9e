/*
 * Keeps a growable static pool of sprite animations played through Playerr, so effects are reused
 * instead of reloaded. Each newObject overload makes sure the file name ends in .bin. It then
 * hands out the first empty slot as a new object, or resets with set the first slot that is not in
 * use and was loaded from the same file. An object runs in logic until its action has ended and
 * its cycleTime countdown is spent; it then marks itself dead and calls its callback. Only clear()
 * frees the slot for reuse, and releasePool drops every pooled object.
 */
package com.my.game.zuma.anim;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class Animation extends BaseBullet {
    private static int currIndex;
    /**
     * Slots fill from the front and are nulled only all at once by releasePool, so the first null
     * slot marks the end of the used part.
     */
    private static Animation[] nodes = new Animation[32];
    /**
     * Countdown checked in logic: -1 means finish as soon as the action ends, and a value n >= 0
     * first needs n + 1 logic calls to bring it to -1.
     */
    public int cycleTime;
    /**
     * When true, paint draws with additive blending.
     */
    private boolean filterDraw;
    public Playerr ani;
    public float x;
    public float y;

    public Animation(String fileName, int aniNo, boolean memory, float scale, float x, float y, boolean filterDraw) {
        if (memory) {
            ani = new Playerr(fileName, true, true);
        } else {
            ani = new Playerr(fileName);
        }
        set(aniNo, scale, x, y, filterDraw, -1);
    }

    /**
     * Resets every per-use field so a pooled object behaves like a fresh one: dead and inUse are
     * reset, rotation is cleared, the scale is applied and action aniNo is started.
     */
    public Animation set(int aniNo, float scale, float x, float y, boolean filterDraw, int cycleTime) {
        this.x = x;
        this.y = y;
        this.dead = false;
        this.inUse = true;
        this.filterDraw = filterDraw;
        this.cycleTime = cycleTime;
        this.ani.setRotate(0);
        this.ani.setScale(scale);
        this.ani.setAction(aniNo, 1);
        return this;
    }

    @Override
    public void paint(Graphics g, float offsetX, float offsetY) {
        if (!dead) {
            if (filterDraw) {
                // Additive blending (source alpha, one) applies while this animation draws; the
                // call after the paint sets source alpha, one minus source alpha for the sprites
                // drawn next.
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            }
            ani.paint(g, x + offsetX, y + offsetY);
            if (filterDraw) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
        }
    }

    @Override
    public void logic() {
        if (!dead) {
            ani.playAction();
            // Example: cycleTime 2 becomes 1, 0, then -1 on the third call; from then on the
            // object dies on the first call where the action has ended.
            if (cycleTime >= 0) {
                cycleTime--;
            }
            if (cycleTime == -1 && ani.isEnd()) {
                // Dead objects skip paint and logic but stay inUse, so their slot is not handed
                // out again until clear() is called.
                dead = true;
                callback.onFinish();
            }
        }
    }

    @Override
    public void clear() {
        inUse = false;
    }

    public static Animation newObject(String imgName, boolean memory
            , float x, float y) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        // Every filled slot comes before the first null, so a matching unused object is found
        // before a new one is loaded; on reuse the memory flag is ignored.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Animation(imgName, 0, memory, 1f, x, y, false);
                return nodes[i];
            } else {
                // Reuse requires the same file path, because set() changes only position, scale,
                // flags and action, not the loaded data.
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(0, 1f, x, y, false, -1);
                }
            }
        }
        // The pool is full, so it is copied into an array twice the size and the call retried;
        // with 32 busy slots the array grows to 64 and the retry fills slot 32.
        Animation[] t = new Animation[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, memory, x, y);
    }

    public static Animation newObject(String imgName, int aniNo, boolean memory
            , float x, float y) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Animation(imgName, aniNo, memory, 1f, x, y, false);
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, 1f, x, y, false, -1);
                }
            }
        }
        Animation[] t = new Animation[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, x, y);
    }

    public static Animation newObject(String imgName, int aniNo, boolean memory
            , float scale, float x, float y) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Animation(imgName, aniNo, memory, scale, x, y, false);
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, scale, x, y, false, -1);
                }
            }
        }
        Animation[] t = new Animation[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, scale, x, y);
    }

    public static Animation newObject(String imgName, int aniNo, boolean memory
            , float x, float y, boolean filterDraw) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Animation(imgName, aniNo, memory, 1f, x, y, filterDraw);
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, 1f, x, y, filterDraw, -1);
                }
            }
        }
        Animation[] t = new Animation[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, x, y, filterDraw, -1);
    }

    public static Animation newObject(String imgName, int aniNo, boolean memory
            , float x, float y, boolean filterDraw, int cycleTime) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Animation(imgName, aniNo, memory, 1f, x, y, filterDraw);
                // cycleTime is assigned after construction because the constructor always passes
                // -1 to set.
                nodes[i].cycleTime = cycleTime;
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, 1f, x, y, filterDraw, cycleTime);
                }
            }
        }
        Animation[] t = new Animation[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, x, y, filterDraw, cycleTime);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    /**
     * Clears each pooled Playerr and empties all slots; the array keeps its current length.
     */
    public static void releasePool() {
        currIndex = 0;
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }
    }

}
