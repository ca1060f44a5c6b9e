/*
 * Pooled coloured burst effect built on Playerr, using the same slot scheme as the sprite
 * animation pool. newObject appends .bin, takes the first empty slot or the first unused one
 * loaded from the same file, and doubles the array when every slot is taken. Here aniNo does not
 * choose an action: set always starts action 0, and aniNo indexes Ball.colorRGB to tint the frame.
 * logic advances playback on every second call. Once the action ends and the cycleTime countdown
 * is spent, the blast is marked dead and its callback runs, and clear() then returns it to the
 * pool.
 */
package com.my.game.zuma.anim;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.core.Ball;

public class Blast extends BaseBullet {
    private static int currIndex;
    private static Blast[] nodes = new Blast[32];
    public int cycleTime;
    private boolean filterDraw;
    public Playerr ani;
    public float x;
    public float y;
    /**
     * Counts logic calls so playback runs at half rate; set() does not reset it, so a reused blast
     * carries on the parity of its old count.
     */
    private int step;
    /**
     * Index into Ball.colorRGB for the tint, so it must be a valid index there or paint throws.
     */
    public int aniNo;

    public Blast(String fileName, int aniNo, boolean memory, float x, float y, boolean filterDraw) {
        if (memory) {
            ani = new Playerr(fileName, true, true);
        } else {
            ani = new Playerr(fileName);
        }
        set(aniNo, x, y, filterDraw, -1);
    }

    public Blast set(int aniNo, float x, float y, boolean filterDraw, int cycleTime) {
        this.aniNo = aniNo;
        this.x = x;
        this.y = y;
        this.dead = false;
        this.inUse = true;
        this.filterDraw = filterDraw;
        this.cycleTime = cycleTime;
        this.ani.setRotate(0);
        // Always starts action 0, whatever aniNo is, because aniNo only chooses the colour.
        ani.setAction(0, 1);
        return this;
    }

    @Override
    public void paint(Graphics g, float offsetX, float offsetY) {
        if (!dead) {
            if(filterDraw){
                g.setFilter(true);
            }
            // Two passes over the same spot at 1.5 scale: the first with the ball colour applied,
            // the second in plain white.
            g.setColor2DWithRender(Ball.colorRGB[aniNo]);
            ani.getCurrFrame().paintFrame(g, x + offsetX, y + offsetY, 0, false, 1.5f, 1.5f);
            g.setColor(1f, 1f, 1f, 1f);
            ani.getCurrFrame().paintFrame(g, x + offsetX, y + offsetY, 0, false, 1.5f, 1.5f);
            if(filterDraw){
                g.setFilter(false);
            }
        }
    }

    @Override
    public void logic() {
        if (!dead) {
            step++;
            // Playback advances only on even steps, so an action of n frames takes about 2n logic
            // calls.
            if (step % 2 == 0) {
                ani.playAction();
            }
            // Same countdown as the sprite animation: -1 means the blast dies as soon as the
            // action ends.
            if (cycleTime >= 0) {
                cycleTime--;
            }
            if (cycleTime == -1 && ani.isEnd()) {
                dead = true;
                callback.onFinish();
            }
        }
    }

    @Override
    public void clear() {
        inUse = false;
    }

    public static Blast newObject(String imgName, boolean memory
            , float x, float y) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Blast(imgName, 0, memory, x, y, false);
                return nodes[i];
            } else {
                // Reuse needs the same file path, because set() changes only the position, colour
                // index, filter flag and countdown.
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(0, x, y, false, -1);
                }
            }
        }
        // The pool is full, so the array is doubled with the existing slots kept, and the retry
        // lands in the first new slot.
        Blast[] t = new Blast[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, memory, x, y);
    }

    public static Blast newObject(String imgName, int aniNo, boolean memory
            , float x, float y) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Blast(imgName, aniNo, memory, x, y, false);
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, x, y, false, -1);
                }
            }
        }
        Blast[] t = new Blast[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, x, y);
    }

    public static Blast newObject(String imgName, int aniNo, boolean memory
            , float x, float y, boolean filterDraw) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Blast(imgName, aniNo,memory, x, y, filterDraw);
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, x, y, filterDraw, -1);
                }
            }
        }
        Blast[] t = new Blast[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            t[i] = nodes[i];
        }
        nodes = t;
        return newObject(imgName, aniNo, memory, x, y, filterDraw, -1);
    }

    public static Blast newObject(String imgName, int aniNo, boolean memory
            , float x, float y, boolean filterDraw, int cycleTime) {
        if (!imgName.endsWith(".bin")) {
            imgName = imgName + ".bin";
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Blast(imgName, aniNo, memory, x, y, filterDraw);
                // Assigned after construction because the constructor passes -1 to set.
                nodes[i].cycleTime = cycleTime;
                return nodes[i];
            } else {
                if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(imgName)) {
                    return nodes[i].set(aniNo, x, y, filterDraw, cycleTime);
                }
            }
        }
        Blast[] t = new Blast[nodes.length * 2];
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
     * Clears each Playerr and nulls every slot while keeping the array length, so later newObject
     * calls load fresh objects.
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
