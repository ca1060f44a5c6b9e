/*
 * Runs one level from loading to result. setLevel chooses the level and init resets per-level
 * state; loadResource is then called once per loading-bar step until loaded turns true, and only
 * after that do logic and paint do any work. Touches only record in pressed which control they
 * began on, and the action happens on release, mostly only if the release is still inside that
 * control. The static animation, particle and coin lists are shared with the animation classes
 * through addAnimation and addParticle. Leaving the level goes through the volatile leave flag,
 * which logic reads at the start of the next frame.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.my.game.zuma.anim.AnimCallback;
import com.my.game.zuma.anim.Animation;
import com.my.game.zuma.anim.BaseBullet;
import com.my.game.zuma.anim.BigScore;
import com.my.game.zuma.anim.Blast;
import com.my.game.zuma.anim.Coin;
import com.my.game.zuma.anim.Lightning;
import com.my.game.zuma.anim.Prop;
import com.my.game.zuma.anim.Score;
import com.my.game.zuma.anim.Star;
import com.my.game.zuma.anim.Treasures;
import com.my.game.zuma.anim.Wild;
import com.my.game.zuma.core.Ball;
import com.my.game.zuma.core.BallTrigger;
import com.my.game.zuma.core.Blaster;
import com.my.game.zuma.core.Block;
import com.my.game.zuma.core.PropTrigger;
import com.my.game.zuma.core.Rail;
import com.my.game.zuma.core.RollEngine;
import com.my.game.zuma.lan.Lan;
import com.my.game.zuma.level.LevelJson;

import java.util.ArrayList;

/**
 * One level in play: loads it behind the loading bar, runs its engines, shooter, animations and
 * particles each frame, routes touches and keys, and shows the pause panel and the result.
 * <p>
 * UI_Game frames: 0 play background (areas 0 pause button, 1..6 consumable buttons for
 * Static.propSum ids 0..5, 7 score, 8 level), 1/2 pause button normal/pressed, 3..8/9..14
 * consumable buttons normal/pressed, 15 pause panel (areas 0 resume, 1 leave, 2 title), 16/20
 * resume, 17/21 leave, 18 result panel (areas 0 title, 1..3 stars, 4 score, 5 combo, 6 chain,
 * 7 gap), 19 star, 22 coin spots (its areas are coinsArea). Action id+1 is the icon of
 * consumable id, flown to the shooter by Prop.
 */
public class ZumaScene extends BaseSystem {
	/**
	 * Points to the most recently constructed scene.
	 */
	public static ZumaScene instance;
	/** Frames played; the engines add more while the chain rolls off the end. */
	public static int gameStep;
	/** The coin waiting to be shot, at most one. */
	public static ArrayList<Coin> coins = new ArrayList<Coin>();

	/**
	 * Values of state; PAUSE stops logic entirely, including animations, particles and the coin.
	 */
	public static final int PLAY = 0;
	public static final int PAUSE = 1;
	/** Every ball cleared: Blaster has stored the stars; the result follows finishWaitStepMax. */
	public static final int VICTORY = 2;
	/** The chain has rolled off the end. */
	public static final int OVER = 3;

	/**
	 * Number of loadResource calls before loaded is set: calls 0 to 4 build the shared parts, and
	 * each later call builds one rail.
	 */
	private static final int LOAD_STEPS = 19;
	/**
	 * Frames between coin chances; a coin can appear only on a frame where gameStep is a multiple
	 * of this.
	 */
	private static final int COIN_DELAY = Static.FPS * 15;

	/**
	 * Values of pressed, naming the control a touch began on; PRESS_PROP + i stands for consumable
	 * button i, so 6 to 11 are taken.
	 */
	private static final int PRESS_NONE = -1;
	private static final int PRESS_AIM = 0;
	private static final int PRESS_FROG = 1;
	private static final int PRESS_PAUSE = 2;
	private static final int PRESS_RESUME = 3;
	private static final int PRESS_LEAVE = 4;
	private static final int PRESS_RESULT = 5;
	private static final int PRESS_PROP = 6;

	/**
	 * Static, so the animation classes can add to it without a scene reference; init and clear
	 * empty it between levels.
	 */
	private static final ArrayList<BaseBullet> animations = new ArrayList<BaseBullet>();
	private static final ArrayList<CatParticleSystem> particles = new ArrayList<CatParticleSystem>();

	/**
	 * 1 is challenge mode, as checkFailResultStory shows; any other value is treated as story.
	 */
	public int mode;
	public int scene;
	public int levelNo;
	/**
	 * 1-based number shown on the HUD; levelNo is the stored index used for the challenge tables.
	 */
	public int levelOrder;
	public RollEngine[] engines;
	public Block[] blocks;
	public CollisionArea[] coinsArea;
	public boolean victory;
	/**
	 * Only cleared here, when logic finds no rail in danger; the danger track plays while it is
	 * true.
	 */
	public boolean dangerStatus;
	public int finishWaitStep;
	/**
	 * Frames spent in VICTORY before the result panel shows.
	 */
	public int finishWaitStepMax = 90;

	public int state;
	public boolean showResult;
	public Blaster frog;

	private ZumaGame game;
	private int level;
	private int loadStep;
	private boolean loaded;
	private LevelJson levelJson;
	private RollEngine.EngineParam param;
	private RollEngine.EngineBridge bridge;
	private BallTrigger ballTrigger;
	private PropTrigger propTrigger;
	private Rail[] rails;
	private Playerr ui;
	private CollisionArea[] hudArea;
	private CollisionArea[] pauseArea;
	private CollisionArea[] resultArea;
	private int pressed = PRESS_NONE;
	/**
	 * Reused for every aim instead of allocating a vector per touch event.
	 */
	private final Vector3 target = new Vector3();
	/**
	 * Stars that have finished their landing animation; paintResult greys the rest.
	 */
	private int starShown;
	/**
	 * Makes finish request the interstitial and save only once per result.
	 */
	private boolean adAsked;
	/** Set by the interstitial's answer (any thread), acted on by logic(). */
	private volatile boolean leave;

	public ZumaScene(ZumaGame game) {
		this.game = game;
		// Lets other code reach the live scene through the static field.
		instance = this;
	}

	/**
	 * logic's update loop re-reads the list size, so an animation added during the loop is also
	 * updated in the same frame.
	 */
	public static void addAnimation(BaseBullet anim) {
		animations.add(anim);
	}

	public static void addParticle(CatParticleSystem particle) {
		particles.add(particle);
	}

	/**
	 * Safe to call from a particle's own onUpdate, because logic and paint iterate over a copy of
	 * the list.
	 */
	public static void removeParticle(CatParticleSystem particle) {
		particles.remove(particle);
	}

	/**
	 * Must come before loadResource, which loads the level from scene and level. Example: scene 2,
	 * level 5 gives index 2 * 18 + 5 = 41, so levelNo is LevelData.levelOrder[41] and levelOrder
	 * is 42.
	 */
	public void setLevel(int scene, int level, int mode) {
		this.scene = scene;
		this.level = level;
		this.mode = mode;
		levelNo = LevelData.levelOrder[scene * 18 + level];
		levelOrder = scene * 18 + level + 1;
	}

	/**
	 * Also drops animations, particles and coins left over from an earlier level, since those
	 * lists are static.
	 */
	@Override
	public void init() {
		loadStep = 0;
		loaded = false;
		state = PLAY;
		showResult = false;
		victory = false;
		dangerStatus = false;
		finishWaitStep = 0;
		starShown = 0;
		adAsked = false;
		leave = false;
		pressed = PRESS_NONE;
		gameStep = 0;
		animations.clear();
		particles.clear();
		coins.clear();
	}

	/**
	 * One of the LOAD_STEPS parts of loading, called while the loading bar shows.
	 */
	public void loadResource() {
		// The switch sees the old step while loadStep already holds the next one. A call made at
		// old step k (k ≥ 5) therefore builds rail loadStep - 6 = k - 5: step 5 builds rail 0 and
		// step 6 builds rail 1.
		switch (loadStep++) {
		case 0:
			Static.getInstance().reset();
			Static.currStar = 0;
			// challenge mode raises the speed as it goes
			Ball.setSpeedMulti(2f);
			ui = new Playerr(Sys.spriteRoot + "UI_Game", true, true);
			hudArea = ui.getFrame(0).getReformedCollisionAreas();
			pauseArea = ui.getFrame(15).getReformedCollisionAreas();
			resultArea = ui.getFrame(18).getReformedCollisionAreas();
			coinsArea = ui.getFrame(22).getReformedCollisionAreas();
			break;
		case 1:
			levelJson = new LevelJson();
			levelJson.loadLevel(scene, level);
			break;
		case 2:
			// sets the colour count the shooter's first balls are drawn from
			param = levelJson.getEngineParam();
			break;
		case 3:
			// Must follow case 2, whose parameters decide the shooter's first balls.
			frog = levelJson.getFrog(this);
			break;
		case 4:
			// A single bridge and a single pair of triggers are handed to every engine, so all
			// rails of the level share them.
			bridge = new RollEngine.EngineBridge();
			ballTrigger = new BallTrigger();
			propTrigger = new PropTrigger();
			rails = new Rail[levelJson.getRailSum()];
			engines = new RollEngine[rails.length];
			break;
		default:
			int i = loadStep - 6;
			if (i < rails.length) {
				rails[i] = levelJson.getRail(i);
				engines[i] = new RollEngine(rails[i], frog, ballTrigger, propTrigger, bridge, param);
				rails[i].setEngine(engines[i]);
			}
			// Only the call at old step 18 reaches this. It also starts the music, so play and
			// music begin together.
			if (loadStep == LOAD_STEPS) {
				loaded = true;
				playBGM();
			}
		}
	}

	/**
	 * Stops all three tracks, so switching between normal and danger music never leaves two
	 * playing.
	 */
	private static void stopBGM() {
		MusicPlayer.stop("bgm_danger");
		MusicPlayer.stop("bgm_game0");
		MusicPlayer.stop("bgm_game1");
	}

	public void playBGM() {
		stopBGM();
		if (Static.ENABLE_BGM) {
			// The danger track wins; otherwise the scene's parity picks the track, e.g. scene 3
			// plays bgm_game1.
			MusicPlayer.forcePlay(dangerStatus ? "bgm_danger" : "bgm_game" + scene % 2);
		}
	}

	/**
	 * The chain has rolled off the end: a story level is lost; a challenge run ends and earns
	 * stars by its score against the level's three thresholds (highest first).
	 */
	public void checkFailResultStory() {
		// A second end of chain in the same run is ignored, so stars and result sound are not
		// repeated.
		if (state == OVER) {
			return;
		}
		state = OVER;
		// Stays 0 in story mode, so the result shows the fail title and no stars.
		Static.currStar = 0;
		if (mode == 1) {
			int score = Static.getInstance().getTotalScore();
			// The first threshold met decides the stars. For example, with thresholds 6000, 4000
			// and 2000, a score of 4500 fails i = 0 and passes i = 1, giving 3 - 1 = 2 stars.
			for (int i = 0; i < 3; i++) {
				if (score >= Static.levelChallengeScores[levelNo * 3 + i]) {
					Static.currStar = 3 - i;
					break;
				}
			}
			// Keeps only the best star count ever earned on this level.
			if (Static.levelChallengeStars[levelNo] < Static.currStar) {
				Static.levelChallengeStars[levelNo] = Static.currStar;
			}
		}
		showResult();
	}

	public void setState(int state) {
		this.state = state;
	}

	private void showResult() {
		showResult = true;
		SoundPlayer.play(Static.currStar > 0 ? "vic" : "fail");
		stopBGM();
		addStar();
	}

	/**
	 * Stars land one after another: each star's finish callback counts it and calls addStar again,
	 * until starShown reaches Static.currStar.
	 */
	private void addStar() {
		if (starShown >= Static.currStar) {
			return;
		}
		CollisionArea a = resultArea[1 + starShown];
		addAnimation(Star.newObject(a.centerX(), a.centerY()).setCallback(new AnimCallback() {
			@Override
			public void onFinish() {
				starShown++;
				SoundPlayer.play("staradd");
				addStar();
			}
		}));
	}

	@Override
	public void clear() {
		// Cleared first, so paint and logic stop touching engines that are being disposed.
		loaded = false;
		if (engines != null) {
			for (int i = 0; i < engines.length; i++) {
				if (engines[i] != null) {
					engines[i].dispose();
				}
			}
		}
		stopBGM();
		animations.clear();
		particles.clear();
		coins.clear();
		Animation.releasePool();
		Blast.releasePool();
		BigScore.releasePool();
		Score.releasePool();
		Coin.releasePool();
		Prop.releasePool();
		Star.releasePool();
		Treasures.releasePool();
		Wild.releasePool();
		Lightning.releasePool();
	}

	@Override
	public void logic() {
		// Checked before the loaded and pause tests, so leaving works from the pause panel and
		// from the result.
		if (leave) {
			leave = false;
			game.setCurrSys(game.cover, -1, true, true, false);
			return;
		}
		if (!loaded || state == PAUSE) {
			return;
		}
		// Counts frames in PLAY, VICTORY and OVER, not while paused.
		gameStep++;
		if (state == PLAY) {
			for (int i = 0; i < engines.length; i++) {
				engines[i].update(Static.INTERVAL);
			}
			// Checked again because an engine update may have ended play this frame, and the
			// shooter must not update after that.
			if (state == PLAY) {
				frog.update(Static.INTERVAL);
			}
			if (dangerStatus) {
				boolean danger = false;
				// Normal music returns only once no rail at all is in danger.
				for (int i = 0; i < rails.length; i++) {
					danger |= rails[i].danger;
				}
				if (!danger) {
					dangerStatus = false;
					playBGM();
				}
			}
			// At most one coin at a time, and only after the bridge reports that the game has
			// begun. The coin is told which of the coinsArea spots it took.
			if (coins.isEmpty() && bridge.gameBegining() && gameStep % COIN_DELAY == 0) {
				int i = Tool.getRandom(coinsArea.length);
				coins.add(Coin.newObject(coinsArea[i].centerX(), coinsArea[i].centerY(), i));
			}
		} else if (state == VICTORY && !showResult && ++finishWaitStep >= finishWaitStepMax) {
			showResult();
		}
		// Runs in every unpaused state; a dead coin is released and the list emptied, so another
		// coin can appear.
		if (!coins.isEmpty()) {
			coins.get(0).logic();
			if (coins.get(0).dead) {
				coins.get(0).clear();
				coins.clear();
			}
		}
		CatParticleSystem[] ps = particles.toArray(new CatParticleSystem[particles.size()]);
		for (int i = 0; i < ps.length; i++) {
			ps[i].onUpdate();
		}
		for (int i = 0; i < animations.size(); i++) {
			animations.get(i).logic();
		}
		// Removes from the back, so removing an entry does not shift the entries still to be
		// checked.
		for (int i = animations.size() - 1; i >= 0; i--) {
			BaseBullet a = animations.get(i);
			if (a.dead) {
				animations.remove(i);
				// Prop and Treasures free their slot when their trail has died out
				if (!(a instanceof Prop) && !(a instanceof Treasures)) {
					a.clear();
				}
			}
		}
	}

	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		if (!loaded) {
			return;
		}
		g.setColor(1, 1, 1, 1);
		ui.getFrame(0).paintFrame(g);
		// Marks every ninth anchor of each rail with a 6x6 square centred on it, and draws a
		// 44-pixel dark disc at the rail's last anchor.
		g.setColor2D(0x34465a);
		for (int i = 0; i < rails.length; i++) {
			ArrayList<float[]> a = rails[i].AnchorList;
			for (int j = 0; j < a.size(); j += 9) {
				g.fillRect(a.get(j)[0] - 3, a.get(j)[1] - 3, 6, 6);
			}
			float[] end = a.get(a.size() - 1);
			// The disc colour is swapped in and out, so the next rail's squares get the rail
			// colour back.
			g.setColor2D(0x05080c);
			g.fillArc(end[0] - 22, end[1] - 22, 44, 44, 0, 360);
			g.setColor2D(0x34465a);
		}
		g.setColor(1, 1, 1, 1);
		// Draw order sets layering: rails, then balls, coin, shooter, particles and animations,
		// then the HUD, the pause overlay and finally the result.
		for (int i = 0; i < engines.length; i++) {
			engines[i].renderStars(g);
			engines[i].render(g);
		}
		if (!coins.isEmpty()) {
			coins.get(0).paint(g, 0, 0);
		}
		frog.render(g);
		CatParticleSystem[] ps = particles.toArray(new CatParticleSystem[particles.size()]);
		for (int i = 0; i < ps.length; i++) {
			ps[i].paint(g);
		}
		for (int i = 0; i < animations.size(); i++) {
			animations.get(i).paint(g, 0, 0);
		}
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);

		ZumaGame.drawString(g, Lan.score + Static.getInstance().getTotalScore(), hudArea[7].x, hudArea[7].centerY(),
				Graphics.LEFT | Graphics.VCENTER, 0, 0xffffff, Global.fontFree.setTrueTypeSize(20));
		ZumaGame.drawString(g, "Level " + levelOrder, hudArea[8].right(), hudArea[8].centerY(),
				Graphics.RIGHT | Graphics.VCENTER, 0, 0xffffff, Global.fontFree.setTrueTypeSize(20));
		ui.getFrame(pressed == PRESS_PAUSE ? 2 : 1).paintFrame(g, hudArea[0]);
		// A consumable with none left is drawn at 0.4 alpha. The pressed button uses frames 9 to
		// 14 instead of 3 to 8, and the count sits at the button's bottom-right.
		for (int i = 0; i < 6; i++) {
			int sum = Static.propSum[i].getValue();
			g.setColor(1, 1, 1, sum > 0 ? 1 : 0.4f);
			ui.getFrame((pressed == PRESS_PROP + i ? 9 : 3) + i).paintFrame(g, hudArea[1 + i]);
			g.setColor(1, 1, 1, 1);
			ZumaGame.drawString(g, "" + sum, hudArea[1 + i].right() - 3, hudArea[1 + i].bottom() - 2,
					Graphics.RIGHT | Graphics.BOTTOM, 0, 0xffff80, Global.fontFree.setTrueTypeSize(16));
		}

		if (state == PAUSE) {
			// Half-transparent black dims the play field under the pause panel.
			g.setColor(0, 0, 0, 0.5f);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
			ui.getFrame(15).paintFrame(g);
			ui.getFrame(pressed == PRESS_RESUME ? 20 : 16).paintFrame(g, pauseArea[0]);
			ui.getFrame(pressed == PRESS_LEAVE ? 21 : 17).paintFrame(g, pauseArea[1]);
		}
		if (showResult) {
			paintResult(g);
		}
	}

	private void paintResult(Graphics g) {
		Static s = Static.getInstance();
		g.setColor(0, 0, 0, 0.5f);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		ui.getFrame(18).paintFrame(g);
		ZumaGame.drawString(g, Static.currStar > 0 ? Lan.vic : Lan.fail, resultArea[0].centerX(), resultArea[0].centerY(),
				Graphics.HCENTER | Graphics.VCENTER, 0, Static.currStar > 0 ? 0xffd21e : 0xff5050,
				Global.fontFree.setTrueTypeSize(34));
		// Stars not yet landed are tinted dark grey; the tint is reset after each star, so only
		// those stars are affected.
		for (int i = 0; i < 3; i++) {
			if (i >= starShown) {
				g.setColor(0.3f, 0.3f, 0.3f, 1);
			}
			ui.getFrame(19).paintFrame(g, resultArea[1 + i]);
			g.setColor(1, 1, 1, 1);
		}
		// The four lines fill result areas 4 to 7 in order; only the score uses the larger font.
		String[] lines = { Lan.yourscore + "  " + s.getTotalScore(), Lan.maxCombo + s.maxCombo,
				Lan.maxChain + s.maxChain, Lan.maxGap + s.gap };
		for (int i = 0; i < lines.length; i++) {
			ZumaGame.drawString(g, lines[i], resultArea[4 + i].centerX(), resultArea[4 + i].centerY(),
					Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff, Global.fontFree.setTrueTypeSize(i == 0 ? 24 : 18));
		}
		// stars still landing are drawn by the animations; draw them over the panel
		for (int i = 0; i < animations.size(); i++) {
			if (animations.get(i) instanceof Star) {
				animations.get(i).paint(g, 0, 0);
			}
		}
	}

	private void aim(float x, float y) {
		frog.targetX = x;
		frog.targetY = y;
		frog.changeDegree(target.set(x, y, 0));
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		// Reset first, so a touch that starts before loading ends, or on no control, does nothing
		// when it is released.
		pressed = PRESS_NONE;
		if (!loaded) {
			return;
		}
		// While the result shows, any touch anywhere counts as dismissing it.
		if (showResult) {
			pressed = PRESS_RESULT;
		} else if (state == PAUSE) {
			if (pauseArea[0].contains(x, y)) {
				pressed = PRESS_RESUME;
			} else if (pauseArea[1].contains(x, y)) {
				pressed = PRESS_LEAVE;
			}
		} else if (state == PLAY) {
			// The pause button and the consumable buttons take priority over aiming, even where
			// they overlap the play field.
			if (hudArea[0].contains(x, y)) {
				pressed = PRESS_PAUSE;
				return;
			}
			for (int i = 0; i < 6; i++) {
				if (hudArea[1 + i].contains(x, y)) {
					pressed = PRESS_PROP + i;
					return;
				}
			}
			// A touch within BLASTER_RADIUS of the shooter starts a ball swap; any other touch
			// aims.
			if (Tool.getDistanceF(x, y, Blaster.x, Blaster.y) < Static.BLASTER_RADIUS) {
				pressed = PRESS_FROG;
				frog.showHalo();
			} else {
				pressed = PRESS_AIM;
				aim(x, y);
			}
		}
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (pressed == PRESS_AIM) {
			aim(x, y);
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		// Captured and reset before acting, so each touch triggers at most one action.
		int p = pressed;
		pressed = PRESS_NONE;
		switch (p) {
		case PRESS_AIM:
			aim(x, y);
			frog.shootBall();
			break;
		case PRESS_FROG:
			frog.hideHalo();
			// The swap happens only if the finger is lifted still inside the shooter's radius.
			if (Tool.getDistanceF(x, y, Blaster.x, Blaster.y) < Static.BLASTER_RADIUS) {
				frog.changeBall();
			}
			break;
		case PRESS_PAUSE:
			// Releasing outside the button cancels, and the same holds for resume and leave.
			if (hudArea[0].contains(x, y)) {
				SoundPlayer.play("button");
				setState(PAUSE);
			}
			break;
		case PRESS_RESUME:
			if (pauseArea[0].contains(x, y)) {
				SoundPlayer.play("button");
				setState(PLAY);
			}
			break;
		case PRESS_LEAVE:
			if (pauseArea[1].contains(x, y)) {
				SoundPlayer.play("button");
				// Only raises the flag; logic switches systems on its next frame.
				leave = true;
			}
			break;
		case PRESS_RESULT:
			finish();
			break;
		default:
			// PRESS_NONE (-1) also reaches here but fails the first test. For example, p = 8 means
			// consumable 2 and checks hudArea[3].
			if (p >= PRESS_PROP && hudArea[1 + p - PRESS_PROP].contains(x, y)) {
				useProp(p - PRESS_PROP);
			}
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Before loading, or on any key other than BACK, nothing happens. BACK dismisses the
		// result, otherwise toggles pause, and does nothing in VICTORY or OVER before the result.
		if (keyCode != Input.Keys.BACK || !loaded) {
			return;
		}
		if (showResult) {
			finish();
		} else if (state == PLAY || state == PAUSE) {
			setState(state == PLAY ? PAUSE : PLAY);
		}
	}

	/**
	 * Spends one of consumable id: its icon flies from its button to the shooter, and its effect
	 * starts when it arrives.
	 */
	private void useProp(final int id) {
		// Nothing is spent unless one is in stock and the bridge reports the game has begun.
		if (Static.propSum[id].getValue() <= 0 || !bridge.gameBegining()) {
			return;
		}
		// The count is lowered and saved before the flight, while the effect waits for the
		// flight's end. If play has stopped or paused by then, the item stays spent and no effect
		// happens.
		Static.propSum[id].subValue(1);
		game.cover.saveArchive();
		SoundPlayer.play("proppop");
		CollisionArea a = hudArea[1 + id];
		addAnimation(Prop.newObject(Sys.spriteRoot + "UI_Game", id + 1, true, a.centerX(), a.centerY(), Blaster.x,
				Blaster.y).setCallback(new AnimCallback() {
			@Override
			public void onFinish() {
				if (state != PLAY || !bridge.gameBegining()) {
					return;
				}
				switch (id) {
				case Static.PROP_REORDER:
					frog.changeBall();
					break;
				case Static.PROP_NEW3BALL:
					for (int i = 0; i < 3; i++) {
						// Three times, some balls of a randomly chosen engine get a random prop
						// type of at least 1.
						Ball.setPropType(engines[Tool.getRandom(engines.length)].balls, 1 + Tool.getRandom(Ball.MAX_PROP_SUM));
					}
					break;
				case Static.PROP_LIGHTNING:
					frog.setWild();
					break;
				case Static.PROP_CLEAR:
					frog.setBallType(Ball.ClearProp);
					break;
				case Static.PROP_PAUSE:
					RollEngine.pauseProp();
					break;
				case Static.PROP_BACK:
					RollEngine.backProp();
					break;
				}
			}
		}));
	}

	/**
	 * The result is dismissed: the record is saved, and once the interstitial answers (first answer
	 * only, on whatever thread) the game goes back to level select.
	 */
	private void finish() {
		if (adAsked) {
			return;
		}
		adAsked = true;
		game.cover.saveArchive();
		// The callback is synchronized and keeps its own answered flag, so a second answer on
		// another thread cannot set leave again.
		ZumaMain.instance.handler.showInterstitialAd(new Callback() {
			private boolean answered;

			@Override
			public synchronized void callback(int code) {
				if (!answered) {
					answered = true;
					leave = true;
				}
			}
		});
	}
}
