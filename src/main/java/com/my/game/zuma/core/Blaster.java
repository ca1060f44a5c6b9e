/*
 * Runs the player's launcher. It keeps three queued balls: index 0 is loaded, 1 is next and 2
 * comes after. It fires the loaded ball along the barrel and draws the launcher, aim guide, energy
 * marks and any ball in flight. update() checks which colours are still on the rails, recolours
 * the queue to match and declares victory when no balls are left. render() moves the visual state
 * forward each frame (freeze, flash and energy, guide length, queue offsets) and checks the flying
 * ball against coin areas. Position is static and shared. setBridge must be called before
 * shootBall().
 */
package com.my.game.zuma.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.my.game.zuma.LevelData;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaMain;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.anim.AnimCallback;
import com.my.game.zuma.anim.Coin;
import com.my.game.zuma.anim.Lightning;
import com.my.game.zuma.anim.Treasures;
import com.my.game.zuma.anim.Wild;

import java.util.ArrayList;
import java.util.LinkedList;

public class Blaster {

	public static final int NORMALMODE = 0;
	public static final int AIMMODE = 1;
	/**
	 * Reused buffer of x, y and angle for the ball in flight, filled by calPosition.
	 */
	private float[] shootPos = new float[3];
	/**
	 * Aim-mode time left, counted down by update's time step. While it is positive the guide grows
	 * and is fully opaque, and shots use getPos(1) instead of getPos(0).
	 */
	public float aim;
	public float aimTime = 20;

	/**
	 * End point of the aim guide. render pulls it back to aimMaxLength along the barrel when it
	 * lies farther away.
	 */
	public float targetX;
	public float targetY;

	/**
	 * Static, so every instance shares one launcher position and each constructor or setXY
	 * overwrites it.
	 */
	public static float x;
	public static float y;
	/**
	 * Barrel angle in degrees: atan2 plus 90, so 0 points straight up.
	 */
	private float degree;
	public Playerr blaster;
	public CollisionArea[] zodiacArea;
	public Ball[] bulletBall = new Ball[3];
	/**
	 * Current distance of each queued ball from the launcher centre, measured away from the
	 * barrel. Eased toward targetOffset each frame; a negative value sits ahead of the centre.
	 */
	private int[] ballOffset = new int[3];
	private int[] targetOffset = { -20, 10, 30 };
	private ArrayList<Ball> shootBall = new ArrayList<Ball>();
	private float[] bulletPos = new float[3];
	/**
	 * Guide length in pixels. It grows by 10 per frame up to 1000 in aim mode and shrinks back to
	 * 150 otherwise.
	 */
	private float aimMaxLength = 150f;
	public boolean couldAddEnergy = true;
	/**
	 * Charge in steps of 10; 120 fills all 12 zodiac marks.
	 */
	public int energy;
	/**
	 * Glow strength from 0 to 1 of frame 15. When it fades back to 0, render removes the queued
	 * balls' props.
	 */
	private float flashAlpha = 0;
	public boolean flashAdd;
	/**
	 * Cleared by clearShoot and set by nextShoot; shooting is allowed only while it is true.
	 */
	private boolean nextBall = true;
	private RollEngine.EngineBridge bridge;
	public ZumaScene scene;
	public boolean[] availableColors;

	/**
	 * Frames left of freeze. While positive, shooting is blocked and the queued colours are
	 * re-rolled every frame.
	 */
	public int freeze = 0;

	public static Blaster instance;
	public int	changeColor;

	public float changeScale;

	public boolean showChangeBallHalo;

	/**
	 * Number of upcoming newly created balls that still get LightningProp.
	 */
	public int wild;

	public int blasterType = BLASTER_ROTATE;
	public static final int	BLASTER_ROTATE		= 0;
	public static final int	BLASTER_MOVEX		= 1;

	/**
	 * In ROTATE_MODE the point is shifted by half the screen-size difference. For example, 800x480
	 * gives x+160 and y-160. Frame 2's collision areas give the 12 zodiac mark positions used in
	 * render.
	 */
	public Blaster(ZumaScene scene, int blasterType, float pX,float pY) {
		this.scene = scene;
		this.blasterType = blasterType;
		if (Static.ROTATE_MODE){
			x = pX + (Global.scrWidth - Global.scrHeight) / 2;
			y = pY + (Global.scrHeight - Global.scrWidth) / 2;
		} else {
			x = pX;
			y = pY;
		}
		targetX = x;
		targetY = 0;
		blaster = new Playerr(Sys.spriteRoot + "Blaster",true,true);
		zodiacArea = blaster.getFrame(2).getCollisionAreas();

		bulletBall[0] = new Ball(Ball.randomBall(), 1, x, y,Ball.BALL_TYPE.LineBall);
		bulletBall[1] = new Ball(Ball.randomBall(), 1, x, y,Ball.BALL_TYPE.LineBall);
		bulletBall[2] = new Ball(Ball.randomBall(), 1, x, y,Ball.BALL_TYPE.LineBall);

		updateBlasterBall();

		instance = this;
	}

	/**
	 * Starts the glow rising and turns the whole queue into lightning balls. Setting wild to 0
	 * means later new balls are not forced to lightning.
	 */
	public void setWild() {
		flashAdd = true;
		flashAlpha = 0;
		wild = 0;
		bulletBall[0].setPropType(Ball.LightningProp);
		bulletBall[1].setPropType(Ball.LightningProp);
		bulletBall[2].setPropType(Ball.LightningProp);

	}
	public void setAimMode() {
		aim = aimTime;
	}

	/**
	 * Places a point offset along the barrel. degree-90 turns the up-is-zero angle back into the
	 * atan2 angle, so degree 90 with offset 10 gives (px+10, py). The angle slot is written only
	 * for the rotating launcher.
	 */
	private void calPosition(float px, float py, float offset, float[] fs) {
		fs[0] = px + MathUtils.cosDeg(degree -90) * offset;
		fs[1] = py + MathUtils.sinDeg(degree -90) * offset;
		if (blasterType == BLASTER_ROTATE){
			fs[2] = degree;
		}
	}

	/**
	 * Same as above, but with an explicit angle; used for balls in flight, which keep their own
	 * firing angle.
	 */
	private void calPosition(float px, float py, float degree, float offset, float[] fs) {
		float newDegree = degree-90;
		fs[0] = px + MathUtils.cosDeg(newDegree) * offset;
		fs[1] = py + MathUtils.sinDeg(newDegree) * offset;
		if (blasterType == BLASTER_ROTATE){
			fs[2] = degree;
		}
	}

	/**
	 * Each tick: rebuild the colour set, handle victory, recolour the queue, count down aim time
	 * and move the shot.
	 */
	public void update(float time) {
	    {
	        // Marks every colour id present on any rail. Ids must be below MAX_COLOR_SUM.
	        availableColors = new boolean[Static.MAX_COLOR_SUM];
            for (int i=0;i<scene.engines.length;++i) {
                LinkedList<Ball> bs = scene.engines[i].balls;
                for (int j=0;j<bs.size();++j) {
                    availableColors[bs.get(j).getId()] = true;
                }
            }
            boolean hasColor = false;
            for (int i=0;i<availableColors.length;++i) {
                if (availableColors[i] == true) {
                    hasColor = true;
                    break;
                }
            }

            if (!hasColor) {
                // no balls left: the level is won unless a rail has balls to come or is still playing its victory sequence
                boolean waiting = false;
                // Stops at the first engine that is still feeding balls or playing its victory
                // sequence, so later engines are not checked this tick. setVic runs once per
                // engine, guarded by vicSet.
                for (int i=0;i<scene.engines.length;++i) {
                    if (!scene.engines[i].ballFinish) {
                        waiting = true;
                        break;
                    }
                    if ( scene.engines[i].ballFinish && scene.engines[i].vicSet == false) {
                        scene.engines[i].setVic();
                    }
                    if ( !scene.engines[i].vicFinish) {
                        waiting = true;
                        break;
                    }
                }
                if (!waiting) {
                	// Stars come from the farthest ball position on any rail compared with the
                	// anchor count. For example, with 300 anchors: below 150 gives 3 stars, below
                	// 200 gives 2, otherwise 1. A saved count below 3 is only ever raised.
                	int size = scene.engines[0].rail.AnchorList.size();
                	int[] stars = scene.mode==0?Static.levelStoryStars:Static.levelChallengeStars;
                	int[] scores = scene.mode==0?Static.levelStoryScores:Static.levelChallengeScores;
                    int max = 0;
                    for (int i=0;i<scene.engines.length;++i) {
						if (max < scene.engines[i].maxBallPos) {
							max = scene.engines[i].maxBallPos;
						}
                    }
                    if (max < size / 2) {
						Static.currStar = 3;
						stars[scene.levelNo] = 3;
					}
					else if (max < size * 2 / 3) {
                    	Static.currStar = 2;
                    	if (stars[scene.levelNo] < 2)
							stars[scene.levelNo] = 2;
					}
					else {
						Static.currStar = 1;
						if (stars[scene.levelNo] < 1)
							stars[scene.levelNo] = 1;
					}
					// For example, maxCombo 5, maxChain 6 and gap 3 give 10+6+9=25. That is above
					// 20, so one bonus star is added unless the saved count is already 3.
					int comboScore = (Static.getInstance().maxCombo * 2 + Static.getInstance().maxChain + Static.getInstance().gap*3);
                    if (comboScore > 20 && stars[scene.levelNo] < 3) {
                    	++Static.currStar;
						++stars[scene.levelNo];
						System.out.println("增加一个星星");
					}
                    scores[scene.levelNo] = Static.getInstance().totalScore;
                    scene.victory = true;

					// Resets to 0 the first three levels, in levelOrder order, whose star value is
					// 0 or -1.
					int levelCount = 0;
                    for (int i=0;i<stars.length&&levelCount < 3;++i) {
                    	if (stars[LevelData.levelOrder[i]] == 0 || stars[LevelData.levelOrder[i]] == -1) {
                    		stars[LevelData.levelOrder[i]] = 0;
                    		++levelCount;
                    	}
                    }

                    // The level number is padded to two digits, so 7 is sent as "07".
                    ZumaMain.instance.handler.notifyEvents("pass_level","level = " + (scene.levelOrder<10?"0":"") + scene.levelOrder);
                    scene.setState(ZumaScene.VICTORY);
                }
                // Forces colour 0 on so the recolour loops below can stop.
                availableColors[0] = true;
            }
        }

		// Steps each id forward modulo ColorSum until it reaches a colour on the rails. For
		// example, ColorSum 5, id 3 and only colour 1 present: 3→4→0→1. This ends only if some
		// present colour is below ColorSum.
		if (availableColors != null) {
			while (!availableColors[bulletBall[0].getId()]) {
				bulletBall[0].setId((bulletBall[0].getId()+1)%Static.ColorSum);
			}
			while (!availableColors[bulletBall[1].getId()]) {
				bulletBall[1].setId((bulletBall[1].getId()+1)%Static.ColorSum);
			}
			while (!availableColors[bulletBall[2].getId()]) {
				bulletBall[2].setId((bulletBall[2].getId()+1)%Static.ColorSum);
			}
		}

		aim -= time;
		bulletBall[0].update(time);
		bulletBall[1].update(time);
		bulletBall[2].update(time);
		// At most one ball is in flight, since shootBall adds only to an empty list. When
		// couldShoot reports the shot is over, it is removed, and returning at once keeps the loop
		// from continuing over the cleared list.
		for (Ball ba : shootBall) {
			if (ba.couldShoot()) {
				Static.getInstance().ballDead();
				shootBall.clear();
				return;
			}
			ba.updateShoot();
			calPosition(ba.getSx(), ba.getSy(),ba.getDegree(), ba.getPos(aim > 0 ? 1 : 0), shootPos);
			ba.setXYNotDegress(shootPos);
		}
	}

	public void changeDegree(Vector3 target) {
		// For example, a target straight to the right gives 0+90=90, and one straight above gives
		// -90+90=0.
		degree = MathUtils.atan2(target.y - y, target.x - x) * 180 / (float) Math.PI + 90;
		updateBlasterBall();
	}

	/**
	 * Offset 0 puts all three balls at the launcher centre with the barrel angle. The visible
	 * spacing comes from the offsets passed to renderShoot in render.
	 */
	private void updateBlasterBall() {
		calPosition(x, y, 0, bulletPos);
		bulletBall[0].setXYAll(bulletPos);
		calPosition(x, y, 0, bulletPos);
		bulletBall[1].setXYAll(bulletPos);
		calPosition(x, y, 0, bulletPos);
		bulletBall[2].setXYAll(bulletPos);
	}

	public void shootBall() {
		if (freeze > 0) return;
		// Fires only when the game has begun, nothing is in flight and nextBall allows it.
		if (bridge.gameBegining() && shootBall.isEmpty() && nextBall) {
			// The launcher animation is keyed by the next ball's colour id.
			blaster.setAction(bulletBall[1].getId(), 1);
			Ball newBall = bulletBall[0].resetPos();
			newBall.setShootPoint();
			shootBall.add(newBall);
			calPosition(newBall.getSx(), newBall.getSy(),newBall.getDegree(), newBall.getPos(aim > 0 ? 1 : 0), shootPos);
			newBall.setXYNotDegress(shootPos);
			if (newBall.propType == Ball.ClearProp) {
				SoundPlayer.play("clearsame");
			} else if (newBall.propType == Ball.LightningProp) {
				SoundPlayer.play("lightning");
				ZumaScene.addAnimation(Lightning.newObject(degree, x, y, true));
			} else if (newBall.propType == Ball.CloudProp) {
				SoundPlayer.play("colorcloud");
				// A colour-cloud shot is marked as shot and gives its colour to the next ball.
				newBall.shooted = true;
				bulletBall[1].setId(newBall.getId());
			} else {
				SoundPlayer.play("shoot");
			}
			// Props are rolled on the next ball before the queue shifts, so it arrives loaded with
			// them.
			createProp(bulletBall[1]);

				// Recomputed here so the new tail ball is drawn only from colours still on the
				// rails, with colour 0 as the fallback.
				availableColors = new boolean[Static.MAX_COLOR_SUM];
				for (int i=0;i<scene.engines.length;++i) {
					LinkedList<Ball> bs = scene.engines[i].balls;
					for (int j=0;j<bs.size();++j) {
						availableColors[bs.get(j).getId()] = true;
					}
				}
				boolean hasColor = false;
				for (int i=0;i<availableColors.length;++i) {
					if (availableColors[i] == true) {
						hasColor = true;
						break;
					}
				}
				if (!hasColor) {
					availableColors[0] = true;
				}

			bulletBall[0] = bulletBall[1];
			bulletBall[1] = bulletBall[2];
			bulletBall[2] = new Ball(Ball.randomBall(availableColors), 1, x, y,Ball.BALL_TYPE.LineBall);
			// While the glow is active and energy remains, every queued ball, including the new
			// one, stays a lightning ball.
			if (flashAlpha > 0 && energy > 0){
				for (int i = 0; i < bulletBall.length; i++) {
					bulletBall[i].setPropType(Ball.LightningProp);
				}
			}
			if (wild > 0) {
				wild--;
				bulletBall[2].setPropType(Ball.LightningProp);
			}
			updateBlasterBall();
		}
	}

	/**
	 * Four independent rolls. Each succeeds when the random value is above 1000 minus that level's
	 * table entry, so a larger entry means a higher chance. A later success overwrites an earlier
	 * one, so Cloud beats Lightning, which beats Clear, which beats Universal.
	 */
	private void createProp(Ball ball) {
		if (Tool.getRandom(1000) > 1000 - Static.PROP_PERCENT_REAL[Static.getLevel(7)]) {
			ball.setPropType(Ball.UniversalProp);
		}
		if (Tool.getRandom(1000) > 1000 - Static.PROP_PERCENT_REAL[Static.getLevel(6)]) {
			ball.setPropType(Ball.ClearProp);
		}
		if (Tool.getRandom(1000) > 1000 - Static.PROP_PERCENT_REAL[Static.getLevel(8)]) {
			ball.setPropType(Ball.LightningProp);
		}
		if (Tool.getRandom(1000) > 1000 - Static.PROP_PERCENT_REAL[Static.getLevel(10)]) {
			ball.setPropType(Ball.CloudProp);
		}
	}

	public void setBallType(int type) {
		bulletBall[0].setPropType(type);
	}

	public void setBallId(int ball){
		bulletBall[0].setId(ball);
	}

	/**
	 * The WILD text appears only when the sum equals 120 exactly. When it finishes, the loaded
	 * ball becomes a lightning ball.
	 */
	public void addEnergy(){
		energy	+= 10;
		flashAlpha = 0;
		if (energy == 120) {
			ZumaScene.addAnimation(Wild.newObject("W I L D !", 0xFFFFFF, x, y).setCallback(new AnimCallback() {

				@Override
				public void onFinish() {
					bulletBall[0].setPropType(Ball.LightningProp);
				}
			}));
		}
	}

	public void render(Graphics g) {
		// Runs once per frame, so setFreeze's 150 lasts about 150 frames.
		freeze--;
		if (freeze > 0) {
			bulletBall[0].setId(Tool.getRandom(Static.ColorSum));
			bulletBall[1].setId(Tool.getRandom(Static.ColorSum));
			bulletBall[2].setId(Tool.getRandom(Static.ColorSum));
		}

		blaster.getFrame(2).paintFrame(g, x, y);

		// The glow rises by 0.02 per frame (about 50 frames) and then fades by 0.0084 (about 120
		// frames). When it reaches 0, every queued prop is removed.
		if (flashAdd) {
			if (flashAlpha < 1) {
				flashAlpha += 0.02f;
				if (flashAlpha > 1) {
					flashAlpha = 1;
					flashAdd = false;
				}
			}
		} else {
			if (flashAlpha > 0) {
				flashAlpha -= 0.0084f;
				if (flashAlpha <= 0) {
					for (int i = 0; i < bulletBall.length; i++) {
						bulletBall[i].setPropType(Ball.NoProp);
					}
				}
			}
		}

		// While rising, energy gains 5 per frame up to 120; while fading, it loses 1 per frame.
		// The number of lit marks is energy/10, capped at 12.
		if (flashAlpha > 0) {
			if (flashAdd) {
				if (energy < 120)
					energy += 5;
			} else if (energy > 0) {
				energy--;
			}
			for (int i = 0; i < 12 && i < energy / 10; i++) {
				blaster.getFrame(3 + i).paintFrame(g,x +  zodiacArea[i].centerX() , y + zodiacArea[i].centerY() );
			}
			g.setColor(1, 1, 1, flashAlpha);
			blaster.getFrame(15).paintFrame(g, x, y);
			g.setFilter(true);
			blaster.getFrame(15).paintFrame(g, x, y);
			g.setFilter(false);

			g.setColor(1, 1, 1, 1);
		} else {
			if (energy < 120) {
				for (int i = 0; i < 12 && i < energy / 10; i++) {
					blaster.getFrame(3 + i).paintFrame(g,x +  zodiacArea[i].centerX() , y + zodiacArea[i].centerY() );
				}
			} else {
					// Full energy with no glow starts a new glow and arms the whole queue with
					// lightning.
					flashAdd = true;
					flashAlpha = 0;

					bulletBall[0].setPropType(Ball.LightningProp);
					bulletBall[1].setPropType(Ball.LightningProp);
					bulletBall[2].setPropType(Ball.LightningProp);

					for (int i = 0; i < 12 && i < energy / 10; i++) {
						blaster.getFrame(3 + i).paintFrame(g,x +  zodiacArea[i].centerX() , y + zodiacArea[i].centerY() );
					}
			}
		}

		if (blasterType == BLASTER_ROTATE){
			Vector3 target = new Vector3();
			target.set(targetX, targetY, 0);
			changeDegree(target);
		}

		// The guide sprite is 256 px long, so a 128 px distance gives scale 0.5. Past aimMaxLength
		// the scale is capped and the target is moved onto the barrel line, since degree+270
		// points the same way as degree-90.
		float scale = Tool.getDistanceF(x, y, targetX, targetY) / 256f;
		if (aim > 0 && aimMaxLength < 1000)
			aimMaxLength += 10;
		else if (aim <= 0 && aimMaxLength > 150)
			aimMaxLength -= 10;
		if (scale > aimMaxLength / 256f) {
			scale = aimMaxLength / 256f;
			targetX = x + (int) (Math.cos((degree + 270) * 0.017453292f) * aimMaxLength);
			targetY = y + (int) (Math.sin((degree + 270) * 0.017453292f) * aimMaxLength);
		}
		// The guide takes the loaded ball's colour, is drawn at half alpha outside aim mode and is
		// centred midway to the target.
		g.setColor2D(Ball.colorRGB[bulletBall[0].getId()]);
		g.setColor(g.r, g.g, g.b, aim > 0 ? 1 : 0.5f);
		blaster.getFrame(0).paintFrame(g,(x + targetX) / 2, (y + targetY) / 2, -degree, true, 1, scale);
		g.setColor(1, 1, 1, 1);

		if (!blaster.isEnd()) {
			blaster.playAction();
		} else {
			// When an action ends, the idle action follows the next ball's colour.
			blaster.currActionId = bulletBall[1].getId();
		}
		blaster.setRotate(-degree);

		blaster.setScale(0.8f);
		blaster.paint(g,x, y);

		float offsetX;
		float offsetY;
		float backDegree = degree + 90;
		int[] speed = { 6, 4, 10 };
		// Each offset moves toward its target by 6, 4 or 10 per frame and is clamped so it does
		// not overshoot.
		for (int i = 0; i < targetOffset.length; i++) {
			if (ballOffset[i] > targetOffset[i]) {
				ballOffset[i] -= speed[i];
				if (ballOffset[i] < targetOffset[i])
					ballOffset[i] = targetOffset[i];
			} else if (ballOffset[i] < targetOffset[i]) {
				ballOffset[i] += speed[i];
				if (ballOffset[i] > targetOffset[i])
					ballOffset[i] = targetOffset[i];
			}
		}

        // backDegree points opposite the barrel. Target -20 puts the loaded ball 20 px forward,
        // and 10 and 30 put the others behind.
        offsetX = MathUtils.cos(backDegree*0.017453292f)*ballOffset[0];
        offsetY = MathUtils.sin(backDegree*0.017453292f)*ballOffset[0];

		float offsetX1 = MathUtils.cos(backDegree*0.017453292f)*ballOffset[1];
		float offsetY1 = MathUtils.sin(backDegree*0.017453292f)*ballOffset[1];
		float offsetX2 = MathUtils.cos(backDegree*0.017453292f)*ballOffset[2];
		float offsetY2 = MathUtils.sin(backDegree*0.017453292f)*ballOffset[2];
		// The loaded ball is drawn last so it sits on top of the other two.
		bulletBall[1].renderShoot(g,offsetX1, offsetY1, 0.65f);
		bulletBall[2].renderShoot(g,offsetX2, offsetY2, 0.45f);
		bulletBall[0].renderShoot(g,offsetX, offsetY, Ball.ballScale);
		// Only the first coin is checked. A hit needs the shot inside area i and that coin's index
		// equal to i. It removes all coins, ends the shot and leaves both loops.
		shots:
		for (Ball ba : shootBall) {
			ba.renderShoot(g,0, 0, Ball.ballScale);
			boolean eatCoin = false;
			if (scene.coinsArea != null && scene.coinsArea.length > 0 && ZumaScene.coins.size() > 0) {
				Coin coin = ZumaScene.coins.get(0);
				for (int i = 0; i < scene.coinsArea.length; i++) {
					eatCoin = scene.coinsArea[i].contains(ba.x, ba.y) && coin.index == i;
					if (eatCoin) {
						SoundPlayer.play("staradd");
						ZumaScene.coins.get(0).dead();
						ZumaScene.coins.get(0).clear();
						ZumaScene.coins.clear();
						ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures", 8, true, ba.x, ba.y,
								x, y));
						Static.getInstance().ballDead();
						shootBall.clear();
						break shots;
					}
				}
			}
		}

		// The halo grows by 0.2 per frame toward 1 while shown, then shrinks by 0.2 per frame
		// after hideHalo.
		if (showChangeBallHalo) {
			g.setColor2D(changeColor);
			g.setColor(g.r, g.g, g.b, 0.5f);
			if (changeScale < 1) {
				changeScale += 0.2f;
			}
			blaster.getFrame(1).paintFrame(g,x, y, 0, true, changeScale, changeScale);
			g.setColor(1, 1, 1, 1);
		} else if (changeScale > 0) {
			g.setColor2D(changeColor);
			g.setColor(g.r, g.g, g.b, 0.5f);
			changeScale -= 0.2f;
			blaster.getFrame(1).paintFrame(g,x, y, 0, true, changeScale, changeScale);
			g.setColor(1, 1, 1, 1);
		}

	}

	public Ball getShootedBall() {
		if (shootBall.isEmpty()) {
			return null;
		}
		return shootBall.get(0);
	}

	/**
	 * Also blocks firing until nextShoot is called.
	 */
	public void clearShoot() {
		shootBall.clear();
		nextBall = false;
	}

	public void nextShoot() {
		nextBall = true;
	}

	public void setXY(float x2, float y2) {
		x = x2;
		y = y2;
		updateBlasterBall();
	}

	public void setBridge(RollEngine.EngineBridge bridge) {
		this.bridge = bridge;
	}

	public void showHalo() {
		showChangeBallHalo = true;
		changeScale = 0.1f;
		changeColor = Ball.colorRGB[bulletBall[1].getId()];
	}

	public void hideHalo() {
		showChangeBallHalo = false;
	}

	/**
	 * Rotates only the colour ids (A,B,C becomes B,C,A); props stay in their slots. The offsets
	 * rotate the same way, so the balls ease from their old spots.
	 */
	public void changeBall() {
		int idx0 = bulletBall[0].getId();
		int idx1 = bulletBall[1].getId();
		int idx2 = bulletBall[2].getId();
		bulletBall[0].setId(idx1);
		bulletBall[1].setId(idx2);
		bulletBall[2].setId(idx0);
		int offset = ballOffset[0];
		ballOffset[0] = ballOffset[1];
		ballOffset[1] = ballOffset[2];
		ballOffset[2] = offset;
		showChangeBallHalo = false;
		blaster.currActionId = bulletBall[1].getId();
		SoundPlayer.play("changeball");
	}

    public void setFreeze() {
    	freeze = 150;
    }

}
