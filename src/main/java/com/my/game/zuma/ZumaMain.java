/*
 * Bootstraps the game on the engine's stage adapter. initGameSettings fixes the resolution, font
 * flags and frame timing, then calls init to pick a language and an asset root. create loads the
 * music and sound banks before it builds the single ZumaGame. After that, each frame runs render
 * (game logic, then world drawing) and renderHUD. Touch and key callbacks go straight on to the
 * game or to its current subsystem. The static instance and the handler are set in the
 * constructor, so they exist before any of these callbacks run.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.lan.EN;

public class ZumaMain extends StageApplicationAdapter {
    /**
     * Holds the most recently constructed object, so other classes can reach it statically.
     */
    public static ZumaMain instance;

    /**
     * Platform bridge passed in by whoever constructs this class; init asks it for the system
     * language.
     */
    public IZumaHandler handler;
    public ZumaScene gameScreen;
    public static final String REC_PATH = "brivavan/zuma1/";

    /**
     * Null until create() runs, so render and every input callback depend on create having been
     * called first.
     */
    public ZumaGame game;

    public ZumaMain(IZumaHandler handler) {
        this.handler = handler;
        instance = this;
    }

    @Override
    public void initGameSettings() {

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // ROTATE_MODE picks portrait 480x800 instead of landscape 800x480 for both the world and
        // the HUD; create() then turns the camera by -90 degrees to match.
        if (Static.ROTATE_MODE) {
            Global.setScreenResolution(480, 800);
            Global.setHUDResolution(480, 800);

        } else {
            Global.setScreenResolution(800, 480);
            Global.setHUDResolution(800, 480);
        }
        Global.needItalicFont = true;
        Global.needBoldFont = true;
        Graphics.needFontExtra1 = true;
        setFps(Static.FPS);
        Global.setFrameDuration(50);
        setEnablePinchZoom(true);
        // Language and asset-root setup runs last, after the display and font flags above are
        // fixed.
        init();
    }

    public void init() {
        Sys.setSupportedLanguage(0);
        // An unsupported system language is swapped for the engine's default, so only a language
        // that Sys reports as supported reaches setLanguage.
        int language = handler.getSystemLanguage();
        if (!Sys.isSupported(language)) {
            language = Sys.getDefaultLanguage();
        }
        Sys.setLanguage(language);

        // 判断当前环境
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Desktop builds read assets under an extra assets/ prefix, while every other platform
            // uses zuma/rpg/ directly.
            Global.setRootSuffix("assets/zuma/rpg/");
        } else {
            Global.setRootSuffix("zuma/rpg/");
        }
        // Language 0, and any value other than 1 or 2, loads the EN strings and shifts the regular
        // and italic fonts; languages 1 and 2 skip EN.init and keep the engine's default font
        // offsets.
        if (Sys.lan == 0) {
            EN.init();
            Global.fontFree.setOffset(8, -10);
            Global.fontFree.setSplitWidth(-5);
            Global.fontItalicFree.setOffset(3, -30);
            Global.fontItalicFree.setSplitWidth(0);
        } else if (Sys.lan == 1 || Sys.lan == 2) {
            // these languages keep the default font settings
        } else {
            EN.init();
            Global.fontFree.setOffset(8, -10);
            Global.fontFree.setSplitWidth(-5);
            Global.fontItalicFree.setOffset(3, -30);
            Global.fontItalicFree.setSplitWidth(0);
        }

    }

    @Override
    public void create() {
        // Base adapter setup runs first, before the camera and display size are used below.
        super.create();

        if (Static.ROTATE_MODE) {
            StageApplicationAdapter.instance.camera.rotate(-90);
        }

        Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        String suffix;
        // iOS gets .mp3 and every other platform gets .ogg; both players receive the same suffix,
        // so the names listed below carry no extension.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            suffix = ".mp3";
        } else {
            suffix = ".ogg";
        }
        SoundPlayer.setSuffix(suffix);
        MusicPlayer.setSuffix(suffix);
        // The flag array pairs with the track array by position; only the sixth track, bgm_roll,
        // gets false.
        MusicPlayer.init(new String[]{Sys.soundRoot + "bgm_danger", Sys.soundRoot + "bgm_game0", Sys.soundRoot + "bgm_game1", Sys.soundRoot + "bgm_heart", Sys.soundRoot + "bgm_menu", Sys.soundRoot + "bgm_roll"},
                new boolean[]{true, true, true, true, true, false});

        // Six iterations match the six tracks registered above, and each is set to 0.3 volume.
        for (int i = 0; i < 6; i++) {
            MusicPlayer.setVolume(i, 0.3f);
        }

        SoundPlayer.init(new String[]{
                Sys.soundRoot + "bomb",
                Sys.soundRoot + "button",
                Sys.soundRoot + "catch_coin",
                Sys.soundRoot + "catch_gem",
                Sys.soundRoot + "changeball",
                Sys.soundRoot + "clearsame",
                Sys.soundRoot + "collision",
                Sys.soundRoot + "collision2",
                Sys.soundRoot + "colorcloud",
                Sys.soundRoot + "combo",
                Sys.soundRoot + "depth1",
                Sys.soundRoot + "depth2",
                Sys.soundRoot + "depth3",
                Sys.soundRoot + "depth4",
                Sys.soundRoot + "depth5",
                Sys.soundRoot + "fail",
                Sys.soundRoot + "gap",
                Sys.soundRoot + "lightning",
                Sys.soundRoot + "path",
                Sys.soundRoot + "propaim",
                Sys.soundRoot + "propback",
                Sys.soundRoot + "propfast",
                Sys.soundRoot + "proppause",
                Sys.soundRoot + "proppop",
                Sys.soundRoot + "propslow",
                Sys.soundRoot + "shoot",
                Sys.soundRoot + "staradd",
                Sys.soundRoot + "stone_close",
                Sys.soundRoot + "vic",
                Sys.soundRoot + "btn",
        });

        SoundPlayer.setSndLength(new long[]{1625, 371, 2647, 2647, 237, 721, 148, 148, 1381, 963, 673, 719, 766, 1486, 1764, 2172, 2009, 5038, 1625, 2016,
                2903, 1578, 3363, 3363, 1050, 2786, 1414, 789, 2252, 2623, 5665, 1000});

        SoundPlayer.setMaxSndSum(8);
        // Starts at index 2, so the first two minDivide entries keep whatever SoundPlayer already
        // holds, while every later entry becomes 350.
        for (int i = 2; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.minDivide[i] = 350;
        }
        for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.setMultiSum(i, 2);
        }
        // Built last, after audio is set up; until this line runs, render and the input handlers
        // would reach a null game.
        game = new ZumaGame();
    }

    @Override
    public void render(Graphics g) {
        // State is updated before drawing, so each frame shows the result of this tick's logic.
        game.logic();
        g.begin();
        g.enableBlending();
        game.render(g);
        g.end();
    }

    @Override
    public void renderHUD(Graphics g) {
        // The HUD is drawn in its own begin/end batch with blending on, separate from the world
        // pass in render.
        g.begin();
        g.enableBlending();
        game.renderHUD(g);
        g.end();
    }


    protected int lastTouchX;
    protected int lastTouchY;

    @Override
    public boolean pTouchDown(float x, float y, int pointer) {
        // World touches go to the game's pointer methods, and the pHUD variants below forward the
        // same kinds of event to its HUD handlers.
        game.pointerPressed(x, y, pointer);
        return false;
    }

    @Override
    public boolean pTouchDragged(float x, float y, int pointer) {
        game.pointerDragged(x, y, pointer);
        return false;
    }

    @Override
    public boolean pTouchUp(float x, float y, int pointer) {
        game.pointerReleased(x, y, pointer);
        return false;
    }

    @Override
    public void pHUDTouchDown(float x, float y, int pointer) {
        game.HUDPointerPressed(x, y, pointer);
    }

    @Override
    public void pHUDTouchDragged(float x, float y, int pointer) {
        game.HUDPointerDragged(x, y, pointer);
    }

    @Override
    public void pHUDTouchUp(float x, float y, int pointer) {
        game.HUDPointerReleased(x, y, pointer);
    }

    @Override
    public void pKeyTyped(char character) {
        // Key events go to whichever subsystem the game currently holds; only typed characters are
        // also passed on to the base adapter.
        game.currSubSys.keyTyped(character);
        super.pKeyTyped(character);
    }

    @Override
    public void pKeyDown(int keycode) {
        game.currSubSys.keyDown(keycode);
    }

    @Override
    public void pKeyUp(int keycode) {
        game.currSubSys.keyUp(keycode);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
