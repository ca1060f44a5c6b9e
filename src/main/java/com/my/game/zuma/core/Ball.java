/*
 * Models one ball of a chain game: its colour index, rail position POS, screen coordinates and
 * heading, a timed power-up, and two sprite players used to draw it. A rail ball moves its POS
 * forward by speed each time shouldUpdate reports that its interval has elapsed. The state setters
 * switch the speed and interval pair, and changePower copies it from one ball to another.
 * Power-ups are assigned through setPropType, counted in the shared PROP_SUM, counted down in
 * update and drawn with one particle system and one ColorInitializer shared by every ball.
 * Collision and radius checks compare screen coordinates, while the gap checks compare rail
 * positions.
 */
package com.my.game.zuma.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.ColorInitializer;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Random;

public class Ball {

	/**
	 * Prop type codes; each code indexes propStr and PROP_TIME, so adding a code needs an entry in
	 * both arrays.
	 */
	public static final int NoProp = 0;
	public static final int BackProp = 1;
	public static final int SlowProp = 2;
	public static final int PauseProp = 3;
	public static final int AimProp = 4;
	public static final int BombProp = 5;
	public static final int ClearProp = 6;
	public static final int UniversalProp = 7;
	public static final int LightningProp = 8;
	public static final int FastProp = 9;
	public static final int CloudProp = 10;

	public static final int MAX_PROP_SUM = 5;

	public static final String[] propStr = { " ", ">>", "S", "P", "A", "B", "C", "U", "L", "FF", "Y" };
	/**
	 * Lifetimes in seconds, reduced by deltaSecond in update; types 7 to 10 get 3600 s against 20
	 * s for types 1 to 6.
	 */
	public static final float[] PROP_TIME = { 3600f, 20, 20, 20, 20, 20, 20, 3600f, 3600f, 3600f, 3600f };

	public static final String[] colorStr = { "红", "绿", "黄", "蓝", "紫", "白", "黑" };
	/**
	 * Indexed by ball id for the debug fill and the particle tint, so every id used here must be 0
	 * to 6.
	 */
	public static final int[] colorRGB = { 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0x9A03FD, 0xFFFFFF, 0x000000 };
	public static final int[] colorShopRGB = { 0x00FF00, 0xFF0000, 0x0000FF, 0xFFFF00, 0x0080FF, 0xFF0000, 0xFF0000 };
	/**
	 * Shared by all balls and created lazily by either setPropType; renderShoot's shot-cloud path
	 * uses particle directly, so it relies on an earlier setPropType call.
	 */
	public static ParticleSystemDef def;
	public static CatParticleSystem particle;
	private static Random random = new Random();

	/**
	 * Starts off screen, so in non-rotated mode isDead reports true until a position is set.
	 */
	public float x = -100, y = -100;
	private float sx = 0, sy = 0;
	private float degree = 0;
	private int id = 0;
	public float POS = 0;// rail pos

	private float update_time = 0;
	private float attrract_time = 0;
	/**
	 * Cycles in steps of FRAME_SPEED and wraps to 0; e.g. 124 + 4 = 128 becomes 0.
	 */
	private int current_frame = 0;
	public static final int FRAME_NUMBER = 128;
	public static final int FRAME_SPEED = 4;
	/**
	 * Multipliers read by getPos: indexes 1 and 2 by the caller's type, 2 for LightningProp, 3 for
	 * ClearProp, 4 for CloudProp.
	 */
	private int[] shootSpeed = { 16, 40, 64, 32, 32 };
	/**
	 * Remaining back distance: set by setAttractTime, reduced by 12 per shouldBackUpdate tick, and
	 * done once it is at or below 0.
	 */
	private float backSteps = 0;
	private boolean throughGap = false;
	
	/**
	 * 30/1350 is about 0.0222 s per move; updateParam replaces it with 0.018 s for LineBall.
	 */
	private float FRAME_TIME = 30f / 1350f;
	private float moveInteval = FRAME_TIME;

	public static float SPEED_MULTI_VALUE = 2f;
	public static float NORMAL_SPEED = 1f * SPEED_MULTI_VALUE;
	public static float SLOW_SPEED = NORMAL_SPEED / 2;
	public static float VERY_SLOW_SPEED = NORMAL_SPEED / 4;
	public static float FAST_SPEED = 6f * 2;
	public static float LESS_BALL_FAST_SPEED =  4f * 2;
	public static float FF_SPEED = NORMAL_SPEED * 4;
	public static float BACK_SPEED = -1f * 2;
	public static float ATTRACT_SPEED = -8f * 2;
	public static float[] BOUNCE_SPEED = { -1f * 2, -2f * 2, -3f * 2, -6f * 2 };
	/**
	 * Copies NORMAL_SPEED at construction, so a later setSpeedMulti reaches an existing ball only
	 * when a state setter assigns its speed again.
	 */
	public float speed = NORMAL_SPEED;
	public int propType = NoProp;
	public float propTime;
	public int energyBall;
	public boolean alphaAdd = true;
	public float alpha;
	public boolean shooted;
	private int radious = 9;
	private float propScale;
	private boolean posLock = false;
	public enum BALL_TYPE {
		RailBall,
		LineBall
	}
	public BALL_TYPE ballType;

	/**
	 * Only NORMAL, SLOW, VERY_SLOW and FF scale with the multiplier; e.g. 3 gives 3, 1.5, 0.75 and
	 * 12, while the other speeds are reset to their fixed values.
	 */
	public static void setSpeedMulti(float speedMulti) {
		SPEED_MULTI_VALUE = speedMulti;
		NORMAL_SPEED = 1f*SPEED_MULTI_VALUE;
		SLOW_SPEED = 1f*SPEED_MULTI_VALUE / 2;
		VERY_SLOW_SPEED = 1f * SPEED_MULTI_VALUE / 4;
		FAST_SPEED = 6f * 2;
		LESS_BALL_FAST_SPEED =  4f * 2;
		FF_SPEED = NORMAL_SPEED * 4;
		BACK_SPEED = -1f * 2;
		ATTRACT_SPEED = -8f * 2;
		BOUNCE_SPEED = new float[] { -1f * 2, -2f * 2, -3f * 2, -6f * 2 };
	}

	/**
	 * Picks a random ball for the prop and redraws up to 20 more times while the pick already
	 * holds one. If every draw hits a prop ball, the last one drawn is overwritten anyway and
	 * PROP_SUM stays as it was. An empty list returns false with no change.
	 */
	public static boolean setPropType(LinkedList<Ball> list, int type) {
		int i = 0;
		if (list.size() == 0)
			return false;
		Ball b = list.get(Tool.getRandom(list.size()));
		// i starts at 20 and the pre-decrement allows exactly 20 redraws before the loop gives up.
		for (i = 20; b.propType != NoProp && --i >= 0;) {
			b = list.get(Tool.getRandom(list.size()));
		}
		if (b.propType != NoProp)
			Ball.PROP_SUM--;
		b.propType = type;
		b.propTime = PROP_TIME[type];
		// Starts the badge that render shrinks by 0.05 per frame: about 40 frames from 3 down to
		// 1, then about 20 frames fading out at size 1.
		b.propScale = 3f;
		Ball.PROP_SUM++;
		// Reads Colored.par once; an IOException is only printed, and the particle system is still
		// created from def.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "Colored.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The ColorInitializer is attached only once; later calls just recolour it to the chosen
		// ball's id.
		if (particle == null) {
			particle = def.createParticleSystem(false);
			color = new ColorInitializer(colorRGB[b.id]);
			particle.addParticleInitializer(color);
		}
		color.setColor(colorRGB[b.id]);
		float pos[];
		// Rotated mode swaps the axes about the screen centre and flips y; e.g. halfScrW 240,
		// halfScrH 400, scrHeight 800 and a ball at (100, 300) give (140, 260), then y becomes
		// 540.
		if (Static.ROTATE_MODE) {
			pos = new float[] { b.y - Global.halfScrH + Global.halfScrW, b.x - Global.halfScrW + Global.halfScrH };
			pos[1] = Global.scrHeight - pos[1];
			particle.setPosition(pos[0], pos[1]);
		} else {
			particle.setPosition(b.x, b.y);
		}
		// Steps the shared particle system 40 times right away, at the ball's position.
		for (i = 0; i < 40; i++) {
			particle.onUpdate();
		}
		return true;
	}

	/**
	 * Returns false without change when the ball already holds a prop, so PROP_SUM counts each
	 * ball once; otherwise it behaves like the static version.
	 */
	public boolean setPropType(int type) {
		int i = 0;
		if (propType != NoProp)
			return false;
		this.propType = type;
		this.propTime = PROP_TIME[type];
		this.propScale = 3f;
		Ball.PROP_SUM++;
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "Colored.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (particle == null) {
			particle = def.createParticleSystem(false);
			color = new ColorInitializer(colorRGB[this.id]);
			particle.addParticleInitializer(color);
		}
		color.setColor(colorRGB[this.id]);
		float pos[];
		if (Static.ROTATE_MODE) {
			pos = new float[] { this.y - Global.halfScrH + Global.halfScrW, this.x - Global.halfScrW + Global.halfScrH };
			pos[1] = Global.scrHeight - pos[1];
			particle.setPosition(pos[0], pos[1]);
		} else {
			particle.setPosition(this.x, this.y);
		}
		for (i = 0; i < 40; i++) {
			particle.onUpdate();
		}
		return true;
	}

	/**
	 * Leaves PROP_SUM unchanged, unlike the expiry in update.
	 */
	public void clearProp() {
		this.propType = NoProp;
		this.propTime = 0;
	}

	private static ColorInitializer color;

	public int getPropType() {
		return this.propType;
	}

	/**
	 * Delegates to the constructor that sets RailBall, then overrides the type; updateParam has to
	 * come after because it reads ballType.
	 */
	public Ball(int id, int POS, BALL_TYPE ballType) {
		this(id, POS);
		this.ballType = ballType;
		updateParam();
	}
	
	public Ball setEngine(RollEngine engine) {
		this.engine = engine;
		return this;
	}

	/**
	 * Only LineBall changes timing, and this also overwrites any interval set earlier through
	 * setUpdateTime.
	 */
	private void updateParam() {
		if (this.ballType == BALL_TYPE.LineBall) {
			FRAME_TIME = 18f / 1000;
			moveInteval = FRAME_TIME;
		}
	}
	public void setDegree(float degree) {
		this.degree = degree;
	}

	/**
	 * Rejection sampling: the array needs at least one true entry, or the loop never ends; an
	 * empty array makes nextInt throw.
	 */
	public static int randomBall(boolean[] ballAvaible) {
		int ret = 0;
		do {
			ret = random.nextInt(ballAvaible.length);
		} while (!ballAvaible[ret]);
		return ret;

	}

	private static int lastColor, lastColor2;

	/**
	 * A hit on the first test returns lastColor without touching the history; otherwise a fresh
	 * colour may be swapped for lastColor2 and the history shifts. E.g. last 2, last2 4, a draw of
	 * 1 and a second hit return 4, leaving last2 2 and last 4.
	 */
	public static int randomBall() {
		if (Tool.getRandom(100) < Static.sameColorProb) {
			return lastColor;
		}
		int ret = 0;
		ret = random.nextInt(Static.ColorSum);
		if (Tool.getRandom(100) < Static.sameColorProb) {
			ret = lastColor2;
		}
		lastColor2 = lastColor;
		lastColor = ret;
		return ret;
	}

	public static float ballScale = 1f;
	private Playerr ballSprite;
	private Playerr propSprite;
	private RollEngine engine;

	/**
	 * playAction runs randomFrame + 1 times, giving each ball a random starting frame within
	 * FRAME_NUMBER.
	 */
	private void initSprites(int id, float POS) {
		ballSprite = new Playerr(Sys.spriteRoot + "Balls", true, true);
		ballSprite.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// random current frame
		int randomFrame = Tool.getRandom(FRAME_NUMBER);
		for (int i = 0; i < randomFrame; i++) {
			ballSprite.playAction(id, -1);
		}
		ballSprite.playAction(id, -1);
		ballSprite.setScale(ballScale);

		propSprite = new Playerr(Sys.spriteRoot + "Balls", true, true);
		propSprite.setScale(ballScale);
		propSprite.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

	}

	/**
	 * The sprites are built before id is stored; moveInteval keeps the default FRAME_TIME.
	 */
	public Ball(int id, float POS) {
		initSprites(id, POS);
		this.id = id;
		this.POS = POS;
		ballType = BALL_TYPE.RailBall;
	}

	/**
	 * A new ball is never locked, so setXY applies the heading of 90.
	 */
	public Ball(int id, int POS, float x, float y, BALL_TYPE ballType) {
		initSprites(id, POS);
		this.id = id;
		this.POS = POS;
		this.x = x;
		this.y = y;
		this.setXY(new float[] { x, y, 90 });
		this.ballType = ballType;
		this.updateParam();
	}

	/**
	 * Switches the sprite's action so the ball redraws in the new colour.
	 */
	public void setId(int id) {
		this.id = id;
		ballSprite.currActionId = id;
	}

	public int getId() {
		return id;
	}

	public Ball resetPos() {
		POS = 0;
		return this;
	}

	/**
	 * Copies colour, coordinates and heading only; prop, speed and timers start fresh, and
	 * ballType stays null.
	 */
	public Ball(Ball ball, float POS) {
		initSprites(ball.id, POS);
		this.id = ball.id;
		this.x = ball.x;
		this.y = ball.y;
		this.degree = ball.getDegree();
		this.POS = POS;
	}

	public static void center(Sprite s, float x, float y) {
		s.setPosition(x - s.getWidth() / 2, y - s.getHeight() / 2);
	}

	/**
	 * Only this setter honours lockPosition; the three below always write.
	 */
	public void setXY(float[] pos) {
		if (this.isPositionLock()) { // position has locked,can not be changed
			return;
		}
		this.x = pos[0];
		this.y = pos[1];
		this.degree = pos[2];
	}
	
	public void setXYNotDegress(float[] pos) {
		this.x = pos[0];
		this.y = pos[1];
		this.degree = pos[2];
	}

	public void setXYAllDegress(float[] pos) {
		this.x = pos[0];
		this.y = pos[1];
		this.degree = pos[2];
	}

	public void setXYAll(float[] pos) {
		this.x = pos[0];
		this.y = pos[1];
		this.degree = pos[2];
	}

	public float getPOS() {
		return POS;
	}

	/**
	 * A prop type overrides the caller's type. Type 0 scales by the level speed from Static, and
	 * any other type indexes shootSpeed, so it must be 0 to 4; e.g. ClearProp with POS 10 gives
	 * 320.
	 */
	public float getPos(int type) {
		if (this.propType == Ball.LightningProp) {
			return POS * shootSpeed[2];
		}
		if (this.propType == Ball.ClearProp) {
			return POS * shootSpeed[3];
		}
		if (this.propType == Ball.CloudProp) {
			return POS * shootSpeed[4];
		}
		return type == 0 ? (POS * Static.BALL_SPEED[Static.getLevel(0)]) : POS * shootSpeed[type];
	}

	public float getDegree() {
		return degree;
	}

	/**
	 * Rotated mode tests a centred region scrHeight wide in x and scrWidth tall in y; CloudProp
	 * balls get a 640 margin on every side.
	 */
	public boolean isDead() {
		if (!Static.ROTATE_MODE) {
			if(propType == CloudProp){
				if (x > Global.scrWidth + 640 || x < -640 || y < -640 || y > Global.scrHeight + 640) {
					return true;
				}
			} else if (x > Global.scrWidth || x < 0 || y < 0 || y > Global.scrHeight) {
				return true;
			}
		} else {
			if(propType == CloudProp){
				if (x > Global.scrWidth - (Global.scrWidth - Global.scrHeight) / 2 + 640
						|| x < (Global.scrWidth - Global.scrHeight) / 2 - 640
						|| y < (Global.scrHeight - Global.scrWidth) / 2 - 640
						|| y > Global.scrWidth + (Global.scrHeight - Global.scrWidth) / 2 + 640) {
					return true;
				}
			}else{
				if (x > Global.scrWidth - (Global.scrWidth - Global.scrHeight) / 2
						|| x < (Global.scrWidth - Global.scrHeight) / 2
						|| y < (Global.scrHeight - Global.scrWidth) / 2
						|| y > Global.scrWidth + (Global.scrHeight - Global.scrWidth) / 2) {
					return true;
				}
			}
		}
		return false;
	}

	
	/**
	 * Same bounds as isDead, except that a CloudProp ball in rotated mode gets a 480 margin.
	 */
	public boolean couldShoot() {
		if (!Static.ROTATE_MODE) {
			if (propType == CloudProp) {
				if (x > Global.scrWidth + 640 || x < -640 || y < -640 || y > Global.scrHeight + 640) {
					return true;
				}
			} else if (x > Global.scrWidth || x < 0 || y < 0 || y > Global.scrHeight) {
				return true;
			}
		} else {
			if (propType == CloudProp) {
				if (x > Global.scrWidth - (Global.scrWidth - Global.scrHeight) / 2 + 480
						|| x < (Global.scrWidth - Global.scrHeight) / 2 - 480
						|| y < (Global.scrHeight - Global.scrWidth) / 2 - 480
						|| y > Global.scrWidth + (Global.scrHeight - Global.scrWidth) / 2 + 480) {
					return true;
				}
			} else {
				if (x > Global.scrWidth - (Global.scrWidth - Global.scrHeight) / 2
						|| x < (Global.scrWidth - Global.scrHeight) / 2
						|| y < (Global.scrHeight - Global.scrWidth) / 2
						|| y > Global.scrWidth + (Global.scrHeight - Global.scrWidth) / 2) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * energyBall drops on every call and may go negative, which isEnergyBall reads as false.
	 * Expiry lowers PROP_SUM, and the method always returns true.
	 */
	public boolean update(float deltaSecond) {
		energyBall--;
		if (propType != NoProp) {
			propTime -= deltaSecond;
			if (propTime < 0) {
				propType = NoProp;
				PROP_SUM--;
				System.out.println("prop removed!!");
			}
		}
		current_frame += FRAME_SPEED;
		if (current_frame >= FRAME_NUMBER)
			current_frame = 0;
		return true;
	}

	/**
	 * A flying ball counts one POS step per call, which getPos then scales.
	 */
	public void updateShoot() {
		current_frame += FRAME_SPEED;
		POS += 1f;
		if (current_frame >= FRAME_NUMBER)
			current_frame = 0;
	}

	/**
	 * Glow lasts 450 update calls.
	 */
	public void setEnergyBall() {
		energyBall = 450;
	}

	public boolean isEnergyBall() {
		return energyBall > 0;
	}

	/**
	 * Java's % keeps the dividend's sign, so the second check catches ids below minus the frame
	 * sum; e.g. sum 128 and id -130 give -2, then 126.
	 */
	public void render(Graphics g) {
		ballSprite.currentFrameID = (ballSprite.currentFrameID + ballSprite.getCurrActionFrameSum())
				% ballSprite.getCurrActionFrameSum();
		if (ballSprite.currentFrameID < 0) {
			System.out.println("球帧数为负数？？！！" + ballSprite.currentFrameID);
			ballSprite.currentFrameID += ballSprite.getCurrActionFrameSum();
		}
		ballSprite.setRotate(-degree - 90);
		ballSprite.paint(g, x, y);
		if (energyBall > 0) {
			g.setFilter(true);
			// Alpha rises 0.1 per frame and falls 0.05 per frame: 10 frames up, 20 frames down.
			if (alphaAdd) {
				if ((alpha += 0.1f) >= 1.0f) {
					alpha = 1.0f;
					alphaAdd = false;
				}
			} else {
				if ((alpha -= 0.05f) <= 0f) {
					alpha = 0f;
					alphaAdd = true;
				}

			}
			g.setColor(1, 1, 1, alpha);
			ballSprite.paint(g, x, y);

			ballSprite.paint(g, x, y);
			g.setColor(1, 1, 1, 1);
			g.setFilter(false);
		}
		if (propType == Ball.UniversalProp) {
			propSprite.setRotate(-degree);
			propSprite.playAction(8, -1);
			propSprite.paint(g, x, y);
		}
		if (Static.DEBUG_BALL) {
			g.setColor2D(colorRGB[id]);
			g.fillArc(x - Static.BALL_RADIUS, y - Static.BALL_RADIUS, Static.BALL_RADIUS2, Static.BALL_RADIUS2, 0, 360);
		}

		// Types 1 to 5 draw overlay frame 8 + id + (type - 1) * 7, seven frames per type; e.g.
		// BombProp with id 2 uses frame 38.
		if (propType > 0 && propType < 6) {
			// Blinks during the last 5 seconds; e.g. propTime 4.1 gives 184, a units digit of 4,
			// so it draws dim, while 4.12 gives 185 and draws full.
			if (propTime < 5 && (int) (propTime * 45) % 10 < 5) {
				g.setColor(1, 1, 1, 0.5f);
				ballSprite.getFrame(8 + id + (propType - 1) * 7).paintFrame(g, x, y, degree, false, ballScale,
						ballScale);
				g.setColor(1, 1, 1, 1);
			} else {
				ballSprite.getFrame(8 + id + (propType - 1) * 7).paintFrame(g, x, y, degree, false, ballScale,
						ballScale);
				g.setFilter(true);
				g.setColor(1, 1, 1, 0.5f);
				ballSprite.getFrame(8 + id + (propType - 1) * 7).paintFrame(g, x, y, degree, false, ballScale,
						ballScale);
				g.setColor(1, 1, 1, 1);
				g.setFilter(false);

			}
			// Above 1 the icon frame shrinks; between 0.01 and 1 it stays at size 1 and propScale
			// serves as its alpha.
			if (propScale > 1f) {
				propScale -= 0.05f;
				g.setColor2DWithRender(colorRGB[id]);
				g.setFilter(true);
				ballSprite.getFrame(propType - 1).paintFrame(g, x, y, degree, false, propScale, propScale);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			} else if (propScale > 0.01f) {
				propScale -= 0.05f;
				g.setColor2DWithRender(colorRGB[id]);
				g.setColor(g.r, g.g, g.b, propScale);
				g.setFilter(true);
				ballSprite.getFrame(propType - 1).paintFrame(g, x, y, degree, false, 1f, 1f);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}
		}
		if (Static.DEBUG_BALL) {
			g.setColor2D(0xFFFFFF);
			g.setFont(Global.fontFree.setTrueTypeSize(12));
			g.drawString(POS + "", x, y, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Draws at the given scale and restores the saved scale at the end; types below 6 show frame 0
	 * of the colour action.
	 */
	public void renderShoot(Graphics g, float offSetX, float offSetY, float scale) {
		float savedScale = ballSprite.scaleX;
		ballSprite.setScale(scale);
		if (propType < 6) {
			ballSprite.currentFrameID = 0;
			ballSprite.setRotate(-degree);
			ballSprite.paint(g, x + offSetX, y + offSetY);
		} else {
			if (propType == Ball.UniversalProp) {
				ballSprite.setRotate(-degree);
				ballSprite.playAction(propType + 1, -1);
				ballSprite.paint(g, x + offSetX, y + offSetY);
			} else {
				// A shot cloud ball follows and paints the shared particle system twice; before
				// the shot it draws actions 11 and 12 instead.
				if (propType == Ball.CloudProp) {
					if (shooted) {
						particle.setPosition(x, y);
						particle.onUpdate();
						particle.paint(g, offSetX, offSetY);
						particle.paint(g, offSetX, offSetY);
					} else {
						g.setColor2DWithRender(colorRGB[id]);
						ballSprite.setScale(1);
						ballSprite.playAction(11, -1);
						ballSprite.setRotate(degree - 90);
						ballSprite.paint(g, x + offSetX, y + offSetY);
						propSprite.setScale(1f);
						propSprite.playAction(12, -1);
						propSprite.setRotate(-degree);
						propSprite.paint(g, x + offSetX, y + offSetY);
						g.setColor2DWithRender(0xFFFFFF);
					}
				} else {
					ballSprite.setScale(1f);
					ballSprite.setRotate(-degree);
					ballSprite.playAction(propType + 1, -1);
					if (propType != Ball.UniversalProp) {
						g.setFilter(true);
					}
					ballSprite.paint(g, x + offSetX, y + offSetY);
					if (propType != Ball.UniversalProp) {
						g.setFilter(false);
					}
					ballSprite.setScale(ballScale);
				}
			}
		}

		ballSprite.setScale(savedScale);
		if (Static.DEBUG_BALL) {
			g.setColor2D(colorRGB[id]);
			g.fillArc(x - Static.BALL_RADIUS, y - Static.BALL_RADIUS, Static.BALL_RADIUS2, Static.BALL_RADIUS2, 0, 360);
		}
	}

	/**
	 * Number of balls holding a prop, shared by all balls.
	 */
	public static int PROP_SUM = 0;

	/**
	 * Balls at POS 0 or below are ignored.
	 */
	public boolean checkFireballRadius(Ball ball) {
		if (ball.getPOS() <= 0) {
			return false;
		}
		float dis_x = this.x - ball.x;
		float dis_y = y - ball.y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y) <= Ball.fireballRadius;
	}

	/**
	 * Integer arithmetic: 48 * 4 / 3 = 64.
	 */
	public static final int fireballRadius = 48 * 4 / 3;

	public boolean checkBombRadius(Ball ball) {
		if (ball.getPOS() <= 0) {
			return false;
		}
		float dis_x = this.x - ball.x;
		float dis_y = y - ball.y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y) <= Ball.bombRadius;
	}

	/**
	 * Integer arithmetic: 105 * 4 / 3 = 140.
	 */
	public static final int bombRadius = 105 * 4 / 3;

	/**
	 * In scene 5, balls within 100 px of Blaster are skipped, as are balls strictly inside a block
	 * with a nonzero end and balls at POS 0 or below. Otherwise a hit means a centre distance
	 * below the ball size.
	 */
	public boolean checkCollision(Ball ball) {
		if (ZumaScene.instance.scene == 5) {
			if (Tool.getDistance(Blaster.x, Blaster.y, ball.x, ball.y) < 100) {
				return false;
			}
		}
		Block[] blocks = ZumaScene.instance.blocks;
		if (blocks != null) {
			for (int i = 0; i < blocks.length; i++) {
				if (blocks[i].end != 0 && ball.POS > blocks[i].start && ball.POS < blocks[i].end) {
					return false;
				}
			}
		}
		if (ball.getPOS() <= 0) {
			return false;
		}
		float dis_x = this.x - ball.x;
		float dis_y = this.y - ball.y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y) < Rail.getBallSize();
	}

	public float getDistance(Ball p) {
		float dis_x = x - p.x;
		float dis_y = y - p.y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y);
	}

	public float getDistance(float x, float y) {
		float dis_x = this.x - x;
		float dis_y = this.y - y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y);
	}

	public boolean distanceSuitable(Ball ball) {
		return Math.abs(POS - ball.getPOS()) <= Rail.getBetweenBallStep();
	}

	public float distance(float[] pos) {
		float dis_x = x - pos[0];
		float dis_y = y - pos[1];
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y);
	}

	public double distance(double[] pos) {
		double dis_x = x - pos[0];
		double dis_y = y - pos[1];
		return Math.sqrt(dis_x * dis_x + dis_y * dis_y);
	}

	public float distance(Ball ball) {
		float dis_x = x - ball.x;
		float dis_y = y - ball.y;
		return (float) Math.sqrt(dis_x * dis_x + dis_y * dis_y);
	}

	public void onlyAddPos(int add) {
		POS += add;
	}

	/**
	 * current_frame is an int, so the compound add truncates; e.g. add -0.5 gives -2 and moves 2
	 * to 0. A negative result becomes 127 instead of wrapping.
	 */
	public void addPOS(float add) {
		POS += add;
		if (add < 0) {
			current_frame += add * FRAME_SPEED;
			ballSprite.currentFrameID += add * FRAME_SPEED;
			if (current_frame < 0) {
				current_frame = FRAME_NUMBER - 1;
			}
		} else {
			current_frame += add * FRAME_SPEED;
			ballSprite.currentFrameID += add * FRAME_SPEED;
		}
		current_frame %= FRAME_NUMBER;
	}

	/**
	 * Rail distance, not screen distance, up to ball size plus 2.
	 */
	public boolean withBackPowerBlank(Ball ball) {
		if (ball == null) {
			return false;
		}
		// 小于2个球半径距离即认为挨在一起
		return Math.abs(ball.getPOS() - POS) <= Rail.getBallSize() + 2;
	}

	public boolean notHaveObviousGap(Ball ball) {
		if (ball == null) {
			return false;
		}
		return Math.abs(ball.getPOS() - POS) <= Rail.getBetweenBallStep();
	}

	
	/**
	 * @param deltaSecond
	 * @return true means should update ball's position
	 */
	public boolean shouldUpdate(float deltaSecond) {
		update_time += deltaSecond;
		if (update_time >= moveInteval) {
			update_time = 0;
			return true;
		}
		return false;
	}

	/**
	 * Every BACK_INTEVAL, about 0.0222 s, takes 12 from backSteps.
	 */
	public boolean shouldBackUpdate(float deltaSecond) {
		attrract_time += deltaSecond;
		if (attrract_time >= BACK_INTEVAL) {
			backSteps += -12f;
			attrract_time = 0;
			return true;
		}
		return false;
	}

	/**
	 * The float setAttractTime stores backPOS * 16, so this first returns -backPOS.
	 */
	public float getBounceSpeed() {
		return -backSteps / 16f;
	}

	public void advancePos() {
		
		POS += speed;
		ballSprite.currentFrameID++;
	}

	public float getSpeed() {
		return speed;
	}

	public void setUpdateTime(float time) {
		this.moveInteval = time;
	}

	/**
	 * Scales backPOS by 16; the int overload instead clamps to 8..12 and scales by 32.
	 */
	public void setAttractTime(float backPOS) {
		moveInteval = ATTRACT_INTEVAL;
		speed = ATTRACT_SPEED;
		this.backSteps = backPOS * 16;
		attrract_time = 0;
	}

	/**
	 * E.g. 15 clamps to 12 and gives 384 steps, which takes 32 ticks of 12.
	 */
	public void setAttractTime(int backPOS) {
		if (backPOS < 8) {
			backPOS = 8;
		} else if (backPOS > 12) {
			backPOS = 12;
		}
		moveInteval = ATTRACT_INTEVAL;
		speed = ATTRACT_SPEED;
		this.backSteps = backPOS * 8 * 4;
		attrract_time = 0;
	}

	public void setNormalState() {
		moveInteval = NORMAL_INTEVAL;
		speed = NORMAL_SPEED;
	}

	public void setSlowState() {
		moveInteval = SLOW_INTEVAL;
		speed = SLOW_SPEED;
	}

	public void setFastState() {
		moveInteval = FAST_INTEVAL;
		speed = FF_SPEED;
	}
	public void updateBallState(Rail.SpeedMode speedMode){
		moveInteval = speedMode.inteval;
		speed = speedMode.speed;
	}
	public static final float WAIT_TIME = -10f / 225;
	/**
	 * All intervals equal 10/450, the same as the default FRAME_TIME of 30/1350.
	 */
	public static final float ATTRACT_INTEVAL = 10f / 450;
	public static final float BACK_INTEVAL = 10f / 450;
	public static final float FAST_INTEVAL = BACK_INTEVAL;
	public static final float NORMAL_INTEVAL = BACK_INTEVAL;
	public static final float SLOW_INTEVAL = BACK_INTEVAL;

	public void setPauseTime() {
		this.update_time = WAIT_TIME;
	}

	public float getUpdateTime() {
		return this.moveInteval;
	}

	public float getTime() {
		return this.update_time;
	}

	/**
	 * Copies interval, speed, both timers and backSteps, so this ball moves in step with backBall.
	 */
	public void changePower(Ball backBall) {
		this.moveInteval = backBall.getUpdateTime();
		this.speed = backBall.getSpeed();
		this.update_time = backBall.getTime();
		this.backSteps = backBall.backSteps;
		this.attrract_time = backBall.attrract_time;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPos(float pos) {
		this.POS = pos;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean getBackFinish() {
		return backSteps <= 0;
	}

	public void setBackStep(int back) {
		backSteps = back;
	}

	public int getRadius() {
		return radious;
	}

	public void setRadius(int radious) {
		this.radious = radious;
	}

	public void lockPosition() {
		this.posLock = true;
	}

	public boolean isPositionLock() {
		return posLock;
	}

	public void unlockPosition() {
		posLock = false;
	}

	public RollEngine getEngine() {
		return engine;
	}

	/**
	 * More than two rail steps apart; notHaveObviousGap needs at most one step, so distances in
	 * between satisfy neither.
	 */
	public boolean haveObviousGap(Ball b) {
		return Math.abs(POS - b.getPOS()) > Rail.getBetweenBallStep() * 2;
	}

	/**
	 * Stores the launch point, read back through getSx and getSy.
	 */
	public void setShootPoint() {
		sx = x;
		sy = y;
	}

	public float getSx() {
		return sx;
	}

	public float getSy() {
		return sy;
	}

	public void setThroughGap() {
		this.throughGap = true;
	}
	
	public boolean throughGap() {
		return throughGap;
	}

	/**
	 * Gives a fresh ball with the same id and POS only; coordinates, heading and prop are not
	 * carried over.
	 */
	@Override
	public Ball clone() {
		return new Ball(this.id, this.POS);
	}

	/**
	 * Nulls both sprites, so this must be the last call on the ball; render or setId afterwards
	 * would fail.
	 */
	public void clear() {
		ballSprite.clear();
		ballSprite = null;
		propSprite.clear();
		propSprite = null;
	}
}
