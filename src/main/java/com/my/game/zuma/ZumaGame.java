/*
 * Drives the game shell: it loads shared data when the class initializes, builds the cover and
 * scene once loading can start, and paints either the loading screen or the current subsystem each
 * frame. Loading is paced by drawLoading, which advances loadingProgress one step per call, loads
 * scene resources every fifth step and then fades over the current subsystem before setting
 * progress to 100. Static helpers draw text plain, with a shadow, with an outline or wrapped over
 * several lines.
 */
package com.my.game.zuma;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;

public class ZumaGame extends SimpleGame {

	static {
        // Runs once when the class is first loaded, before any constructor.
        Global.loadBin();
    }

    /**
     * Each construction replaces the static instance and the static scoreFont.
     */
    public ZumaGame() {
        instance = this;
        scoreFont = new Font(Graphics.bitmapFontExtra1);
        scoreFont.setOffset(0, -16);
        scoreFont.setSplitWidth(-5);
    }

    public static int SPLIT_NONE = 0;
    public static int SPLIT_CHAR = 1;
    public static int SPLIT_WORD = 2;

    /**
     * Wraps str by character or by space-separated word to fit maxWidth, draws each line one font
     * height below the last, and returns the line count; splitMode must be one of the three SPLIT
     * constants, since text stays null otherwise.
     */
    public static final int drawStringWithSplit(Graphics g, String str, float x, float y, int anchor,
                                                float maxWidth, int splitMode) {
        String[] text = null;
        if (splitMode == SPLIT_NONE) {
            text = new String[]{str};
        } else if (splitMode == SPLIT_CHAR) {
            text = Tool.cutString(g.getFont(), str, maxWidth);
        } else if (splitMode == SPLIT_WORD) {
            text = Tool.cutToken(g.getFont(), str, maxWidth, " ");
        }
        for (int i = 0; i < text.length; i++) {
            g.drawString(text[i], x, y + i * g.getFont().getHeight(), anchor);
        }

        return text.length;
    }

    // draws the text with a shadow offset by 2 pixels
    public static final void drawString(Graphics g, String text, float x, float y, int anchor, int color1, int color2, Font font) {
        g.setFont(font);
        Painter.drawString(g, text, x + 2, y + 2, anchor, color1);
        Painter.drawString(g, text, x, y, anchor, color2);
    }

    /**
     * color1 is not used; the text is drawn once in color2.
     */
    public static final void drawString0(Graphics g, String text, float x, float y, int anchor, int color1, int color2, Font font) {
        g.setFont(font);
        Painter.drawString(g, text, x, y, anchor, color2);
    }

    // draws the text with a one-pixel outline in color1 around it
    public static final void drawString9(Graphics g, String text, float x, float y, int anchor, int color1, int color2, Font font) {
        g.setFont(font);
        g.setColor2D(color1);
        g.drawString(text, x - 1, y - 1, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x + 1, y - 1, anchor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x - 1, y + 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor2D(color2);
        g.drawString(text, x, y, anchor);
    }


    public static final void drawString(Graphics g, String text, float x, float y, int anchor, int color1, Font font) {
        g.setFont(font);
        Painter.drawString(g, text, x, y, anchor, color1);
    }


    public ZumaCover cover;
    public ZumaScene scene;
    private Playerr load;
    private float light;

    public static ZumaGame instance;

    public static Font scoreFont;

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        StageApplicationAdapter.instance.setEnablePinchZoom(false);
        // drawLoading paints from cover and calls scene.loadResource, so both must be created here
        // before loading begins.
        cover = new ZumaCover(this);
        scene = new ZumaScene(this);
        setCurrSys(cover, -1, true, true, false);
    }

    /**
     * The pre argument is ignored and -1 is always passed on.
     */
    @Override
    public void setCurrSys(SubSys currSubSys, int pre, boolean clearScr,
                           boolean update, boolean repaint) {
        super.setCurrSys(currSubSys, -1, clearScr, update, repaint);
    }

    @Override
    public void render(Graphics g) {
        g.setColor2D(0xFF000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        // Before progress reaches 100 only the loading screen is shown; at 99 the current
        // subsystem is painted first so the fading overlay reveals it.
        if (loadingProgress < 100) {
            if (loadingProgress == 99) {
                currSubSys.paint(g, 0, 0);
            }
            drawLoading(g);

            return;
        }

        if (shockRemain > 0) {
            drawShock(g);
            // Shock type 2 swaps the x and y offsets.
            if (shockType == 2) {
                currSubSys.paint(g, shockY, shockX);
            } else {
                currSubSys.paint(g, shockX, shockY);
            }
            endShock(g);
            return;
        }
        currSubSys.paint(g, 0, 0);
    }

    @Override
    public void renderHUD(Graphics g) {
    }

    @Override
    public void HUDPointerPressed(float puX, float puY, int id) {
        super.HUDPointerPressed(puX, puY, id);
    }

    @Override
    public void HUDPointerDragged(float puX, float puY, int id) {
        super.HUDPointerDragged(puX, puY, id);
    }

    @Override
    public void HUDPointerReleased(float puX, float puY, int id) {
        super.HUDPointerReleased(puX, puY, id);
    }

    @Override
    public void drawLoading(Graphics g) {
        if (showLoading) {
            if (loadingProgress == 99) {
                // fade out the loading screen
                if (light > 0.04f) {

                    g.setColor(0, 0, 0, light);
                    g.fillRect(-160, 0, 1280, 1440);
                    g.setColor(1, 1, 1, 1);
                    // light drops by 0.02 per frame from 1, so the fade lasts about 48 frames
                    // before progress is set to 100 and loading ends.
                    g.setColor(1, 1, 1, light -= 0.02f);
                    // During the fade the cover backdrop and frames 0 and 11 of the loading sprite
                    // are drawn at alpha light.
                    cover.cover.getFrame(33).paint(g);
                    load.getFrame(0).paintFrame(g);
                    load.getFrame(11).paintFrame(g);

                    g.setColor(1, 1, 1, 1);
                } else {
                    loadingProgress = 100;
                    showLoading = false;
                }
            } else {
                if (loadingProgress < 99) {
                    loadingProgress++;
                }
                if (load == null) {
                    load = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
                }

                // Every fifth step loads the next scene resources and resets light to 1, so the
                // fade starts fully opaque.
                if (loadingProgress % 5 == 0) {
                    scene.loadResource();
                    light = 1;
                }
                cover.cover.getFrame(33).paint(g);

                load.getFrame(0).paintFrame(g);
                // Bar segments: with progress 37, frames 1 to 3 are drawn fully and frame 4 at
                // alpha 0.7.
                for (int i = 0; i < loadingProgress / 10; i++) {
                    load.getFrame(i + 1).paintFrame(g);
                }
                g.setColor(1f, 1f, 1f, (loadingProgress % 10) * 0.1f);

                load.getFrame((loadingProgress / 10) + 1).paintFrame(g);
                g.setColor(1, 1, 1, 1);
            }
        }
    }
}
