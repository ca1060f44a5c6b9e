/*
 * Moves one chain of balls along a rail and resolves everything that hits it. Each update call
 * spawns balls at the head of the list (lowest POS), runs the driver for the shared EngineState,
 * resolves bouncing and attracting segments, then tests the frog's shot and any bomb reported by
 * another engine. Shots enter through addBallToList, which locks the ball and tweens it onto the
 * rail. Removals (blastBall, the lightning and clear props, bombs) take balls out of the list at
 * once, keep them in removeBallsList until their blast animation ends, and queue attraction pairs
 * so split segments pull back together. EngineState, the bridge and the prop timers are static, so
 * every engine shares them.
 */
package com.my.game.zuma.core;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.anim.AnimCallback;
import com.my.game.zuma.anim.Animation;
import com.my.game.zuma.anim.BigScore;
import com.my.game.zuma.anim.Blast;
import com.my.game.zuma.anim.Score;
import com.my.game.zuma.anim.Treasures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public class RollEngine {
	/**
	 * Kept in ascending POS order: index 0 is nearest the rail start (newest ball) and the last
	 * element is farthest along, which is why game over checks getLast and spawning checks
	 * getFirst.
	 */
	public LinkedList<Ball> balls = new LinkedList<Ball>();
	/**
	 * Balls already taken out of the chain whose blast animation is still running; each is dropped
	 * from here in its animation's onFinish callback.
	 */
	private LinkedList<Ball> removeBallsList = new LinkedList<Ball>();
	/**
	 * Balls being bounced apart: each back-update pushes and pulls their neighbours until
	 * getBackFinish reports done.
	 */
	private LinkedList<Ball> bufferingBallsList = new LinkedList<Ball>();
	/**
	 * Pending attractions between two same-coloured balls across a gap; update pulls the tail side
	 * back toward the head side until they touch.
	 */
	private LinkedList<IntervalBalls> powerBallList = new LinkedList<IntervalBalls>();
	/**
	 * Debug segment endpoints stored in pairs; z 0 marks the chain segment (drawn red) and z 1 the
	 * shot path (drawn green) in render.
	 */
	private Vector<Vector3> gapline = new Vector<Vector3>();
	
	/**
	 * headBall is the lower-index side of a gap and tailBall the higher-index side; update pushes
	 * the tail segment with a negative attractSpeed until isFinish, then blasts at depth.
	 */
	private class IntervalBalls {
		/**
		 * Counted down once per update before the pull starts, and restored when the pull
		 * finishes.
		 */
		int DEFAULT_ATTRACTPAUSETIME = 16;
		int depth;
		Ball headBall;
		Ball tailBall;
		int attractPauseTime = DEFAULT_ATTRACTPAUSETIME;
		float attractSpeed = 0;
		boolean enable = true;
		public IntervalBalls(Ball head, Ball tail, int depth) {
			this.headBall = head;
			this.tailBall = tail;
			this.depth = depth;
		}
		/**
		 * Finished when the tail is no longer in the chain (indexOf -1), is at index 0 with
		 * nothing behind it, or its predecessor now sits at a suitable distance.
		 */
		public boolean isFinish() {
			int index = balls.indexOf(tailBall);
			if (index <= 0) {
				return true;
			} else {
				Ball tb = balls.get(index - 1);
				if (tb.distanceSuitable(tailBall))
					return true;
				else
					return false;
			}
		}
	}
	/**
	 * Ball budget for one engine: ballSum caps how many balls may be produced, initBall is the
	 * starting chain length and outSum counts balls produced so far.
	 */
	public static class EngineParam {
		public int ballSum = 30;
		public int initBall = 20;
		public int outSum = 0;

		public EngineParam() {
			
		}
		
		/**
		 * Used by the RollEngine constructor so each engine changes only its own copy of the
		 * counts.
		 */
		public EngineParam(EngineParam cloned) {
			ballSum = cloned.ballSum;
			initBall = cloned.initBall;
			outSum = cloned.outSum;
		}
		
		public boolean isFinish() {
			// 只有模式0受出球总数限制
			if (ZumaScene.instance.mode != 0) {
				return false;
			}
			// Once outSum reaches ballSum, produceBalls sets ballFinish and stops spawning.
			if (outSum >= ballSum) {
				return true;
			}
			return false;
		}
		
		/**
		 * outSum is reset because initBalls sets it to initBall again.
		 */
		public void setInitBall(int initBall) {
			this.initBall = initBall;
			this.outSum = 0;
		}
		public void setBallTotalSum(int totalSum) {
			this.ballSum = totalSum;
		}
		/**
		 * Writes the static Static.ColorSum, so it changes the colour count for every engine, not
		 * just this parameter object.
		 */
		public void setMaxBallColor(int colorSum) {
			Static.ColorSum = colorSum;
		}
	}
	public EngineParam param;

	/**
	 * Holds the state that every driver branch switches on; the static bridge field makes one
	 * instance shared by all engines and the static prop methods.
	 */
	public static class EngineBridge {
		// 运行时引擎状态
		public EngineState engineState = EngineState.TitleState;
		
		/**
		 * True for NormalState, SlowState, PauseState, BackState and FastState.
		 */
		public boolean gameBegining() {
			return engineState != EngineState.TitleState && engineState != EngineState.OverState && engineState != EngineState.InitState;
		}
		public boolean gameOver() {
			return engineState == EngineState.OverState;
		}
	}

	public enum EngineState {
		TitleState, InitState, NormalState, SlowState, PauseState, BackState, OverState, FastState;
	}
	/**
	 * Overwritten by each constructor call, so the most recently built engine's bridge is the one
	 * all engines use.
	 */
	public static EngineBridge bridge;
	
	public Rail rail;
	private TweenManager manager;
	public CatParticleSystem stars;
	private Blaster frog;
	private BallTrigger ballTrigger;
	private PropTrigger propTrigger;
	/**
	 * Set on every engine by a ClearProp shot and consumed (then reset to null) by checkClearBall
	 * in the next update.
	 */
	public Ball ballColorToClear = null;
	private LinkedList<Ball> collisionRemoveBalls = new LinkedList<Ball>();
	/**
	 * Truncated POS of the last ball, refreshed at the start of each update; the slow and pause
	 * states end early when it is below Static.FAST_START_POS.
	 */
	public int maxBallPos;
	private float backUpdateTime = 0;
	private float propUpdateTime = 0;
	public int minBallPos;
	private LinkedList<Ball> bombRemoveBalls = new LinkedList<Ball>();
	/**
	 * lastGap and lastDepth let blastBall count a gap again when the next chain reaction is
	 * exactly one depth deeper.
	 */
	private boolean lastGap = false;
	private int lastDepth;
	/**
	 * The chain's index-0 ball at the moment a shot was inserted; blastBall pauses the chain when
	 * that ball is removed.
	 */
	private Ball lastBall;
	private ArrayList<Ball> twoBalls = new ArrayList<Ball>(2);
	public float bombX = 0;
	public float bombY = 0;
	/**
	 * Set by other engines (and by this one for lightning bombs) so checkBombFromAnotherRail
	 * removes this chain's balls inside the bomb radius.
	 */
	public Ball bombBall = null;
	/**
	 * Set when a bomb joins a removal; the removal path then rescans all neighbours with
	 * checkAllBlanks instead of queueing a single attraction pair.
	 */
	private boolean clearSameBallWithBomb = false;
	private LinkedList<Ball> sameBallRemoveBalls = new LinkedList<Ball>();
	public boolean vicFinish;
	public boolean vicSet;
	private int vicRailStarPos;
	private int railStarPos;
	public float lastBallPos;
	public boolean ballFinish;
	private float pushStep = 1;

	/**
	 * RollEngine
	 * @param rail			轨道
	 * @param frog			发射器
	 * @param ballTrigger	消除事件触发器
	 * @param propTrigger	道具生成器
	 * @param bridge		运行时引擎状态
	 * @param param			珠子数量参数
	 */
	public RollEngine(Rail rail, Blaster frog, BallTrigger ballTrigger, PropTrigger propTrigger, EngineBridge bridge, EngineParam param) {
		// The bridge must be stored before frog.setBridge reads RollEngine.bridge, and the
		// accessor is registered before any Tween.to targets a Ball.
		this.rail = rail;
		this.frog = frog;
		this.ballTrigger = ballTrigger;
		this.propTrigger = propTrigger;
		RollEngine.bridge = bridge;
		frog.setBridge(RollEngine.bridge);
		for (Ball b : balls) {
			b.setEngine(this);
			updateBallPosition(b);
		}
		
		manager = new TweenManager();
		Tween.registerAccessor(Ball.class, new BallAccessor());
		
		// The copy must exist before initBalls reads initBall and writes outSum.
		this.param = new EngineParam(param);
		initBalls();
	}
	
	/**
	 * Places the starting chain wholly before the rail start: with initBall 20 and step s, POS
	 * runs from -20s up to -s, so nothing is drawn until InitState moves it forward.
	 */
	private void initBalls() {
		for (int i = 0; i < param.initBall; i++) {			
			balls.add(new Ball(Ball.randomBall(), Rail.getBetweenBallStep() * i - Rail.getBetweenBallStep() * param.initBall).setEngine(this));
		}
		param.outSum = param.initBall;
	}

	/**
	 * Shrinks the segment between two neighbouring balls by 4 on each axis toward its middle (ox
	 * 100, tx 60 gives 96 and 64), then tests it against the shot's flight segment from its
	 * current position to srcX/srcY.
	 */
	private boolean inLineWhere(Ball oneBall, Ball otherBall, Ball frogBall, float srcX,float srcY) {
		float ox = oneBall.x;
		float oy = oneBall.y;
		float tx = otherBall.x;
		float ty = otherBall.y;
		float fx = frogBall.x;
		float fy = frogBall.y;
		float oneEndX = 0;
		float oneEndY = 0;
		float otherEndX = 0;
		float otherEndY = 0;
		// 两个珠子之间的连线，两端各向内收缩4
		if (ox > tx) {
			oneEndX = ox - 4;
			otherEndX = tx + 4;
		} else {
			oneEndX = ox + 4;
			otherEndX = tx - 4;

		}
		if (oy > ty) {
			oneEndY = oy - 4;
			otherEndY = ty + 4;
		} else {
			oneEndY = oy + 4;
			otherEndY = ty - 4;
		}
		if (cross(oneEndX, oneEndY, otherEndX, otherEndY, fx, fy, srcX, srcY)) {
			if (Static.DEBUG_GAP) {
				gapline.add(new Vector3(oneEndX,oneEndY, 0));
				gapline.add(new Vector3(otherEndX, otherEndY, 0));
				gapline.add(new Vector3(fx, fy, 1));
				gapline.add(new Vector3(srcX, srcY, 1));
			}
			return true;
		}
		return false;
	}

	/**
	 * 通过直线获取间隙
	 * @param shootedBall
	 * @return
	 */
	private boolean isGap(Ball shootedBall) {
		// Walks each adjacent pair; when a pair has an obvious gap and the shot's path crosses it,
		// the shot is marked throughGap, which blastBall later scores. Callers ignore the returned
		// value and rely on that flag.
		if (shootedBall.throughGap())
			return true;
		if (Static.DEBUG_GAP) {
			gapline.clear();
		}
		boolean next = false;
		Ball previousBall = null;
		for (Ball eachBall : balls) {
			if (!next) {
				previousBall = eachBall;
				next = true;
			} else {
				if (eachBall.haveObviousGap(previousBall)) {
					float srcX = shootedBall.getSx();
					float srcY = shootedBall.getSy();
					if (inLineWhere(eachBall, previousBall, shootedBall, srcX, srcY)) {
						shootedBall.setThroughGap();
						return true;
					}
				}
				previousBall = eachBall;
			}
		}
		return true;
	}

	/**
	 * 检测发射的球与珠链的碰撞
	 * @param shot
	 * @return	返回发射的球，不碰撞返回null
	 */
	private Ball checkCollisionBalls(Ball shot) {
		// 火球：消除范围内的珠子
		if (shot.propType == Ball.LightningProp) {
			// Lightning shot: balls with POS 10 or less are skipped; the others inside the
			// fireball radius are collected first and removed in a second loop, because removing
			// during the for-each over balls would throw ConcurrentModificationException.
			collisionRemoveBalls.clear();
			for (Ball ball : balls) {
				if (ball.getPOS() <= 10) {
					continue;
				}
				if (shot.checkFireballRadius(ball)) {
					// 先全加进列表里
					collisionRemoveBalls.add(ball);
					if (ball.propType == Ball.BombProp) {
						System.out.println("BombProp");
						ZumaScene.addAnimation(Animation.newObject(
								Sys.spriteRoot + "Bomb", 1, true, ball.x, ball.y));
						clearSameBallWithBomb = true;
						SoundPlayer.play("bomb");
						// Every engine, this one included, receives the bomb, so
						// checkBombFromAnotherRail later in this update also clears this chain's
						// balls in the bomb radius.
						for (int i = 0; i < ZumaScene.instance.engines.length; i++) {
							ZumaScene.instance.engines[i].bombBall = ball;
							ZumaScene.instance.engines[i].bombX = ball.x;
							ZumaScene.instance.engines[i].bombY = ball.y;
						}
					}
				}
			}
			
			for (final Ball b : collisionRemoveBalls) {
				removeBallsList.add(b);
				balls.remove(b);
				checkEnergyball(b);
				// The prop effect and the 200-point score are applied only when the blast
				// animation finishes, not at removal time.
				ZumaScene.addAnimation(Blast.newObject(
						Sys.spriteRoot + "Bomb", b.getId(), true, b.x,
						b.y).setCallback(new AnimCallback() {
					@Override
					public void onFinish() {
						checkProp(b);
						removeBallsList.remove(b);
						ZumaScene.addAnimation(Score.newObject(
								"+" + Static.getInstance().addScore(200), 0xffffff,
								b.x, b.y));
					}
				}));
			}
			// After scattered removals any two neighbours may now match, so every adjacent pair is
			// checked for attraction.
			checkAllBlanks();
			return shot;
		}else if (shot.propType == Ball.ClearProp) {
			// 消除所有轨道上与碰到的珠子同色的珠子
			collisionRemoveBalls.clear();
			// Clear shot: takes the colour of the first ball within one ball size, hides the shot
			// at -1000 and hands every engine a clone as ballColorToClear. When no ball is close
			// enough, this branch falls through to the ordinary collision test below.
			int ballId = -1;
			for (Ball ball : balls) {
				if (ball.getDistance(shot) <= Rail.getBallSize()) {
					ballId = ball.getId();
					break;
				}
			}
			if (ballId != -1) {
				shot.setX(-1000);
				shot.setY(-1000);
				shot.setId(ballId);
				shot.clearProp();
				for(int i=0;i < ZumaScene.instance.engines.length;i++) {
					ZumaScene.instance.engines[i].ballColorToClear = shot.clone();
				}
				return shot;
			}
		}else if(shot.propType == Ball.CloudProp){
			// 将附近的珠子变成发射球的颜色
			collisionRemoveBalls.clear();
			// Cloud shot: recolours every ball within 100 of the shot and returns the shot even
			// when none is in range.
			for (Ball ball : balls) {
				if (ball.getDistance(shot) <= 100) {
					System.out.println("RollEngine.checkCollisionBalls()");
					ball.setId(shot.getId());
				}
			}
			return shot;
		}
		for (int i = 0; i < balls.size(); i++) {
			Ball ball = balls.get(i);
			//确定碰撞
			if (shot.checkCollision(ball)) {
				// 查看球在哪一边的珠子附近
				float beforPos = ball.getPOS() - Rail.getBetweenBallStep();
				float afterPos = ball.getPOS() + Rail.getBetweenBallStep();
				float dist1 = 99999;
				float dist2 = 99999;
				if (beforPos >= 0) {
					dist1 = shot.distance(rail.getPosition(beforPos));
				}
				if (afterPos < rail.getRailData().size()) {
					dist2 = shot.distance(rail.getPosition(afterPos));
				}
				// 判断哪边近
				if (dist2 < dist1) {
					addBallToList(i + 1, shot, afterPos, true);
				} else {
					//替换位置而不删除原来球，所以要后半个珠链往前推动
					addBallToList(i, shot, ball.getPOS(), false);
				}
				isGap(shot);
				return shot;
			}
		}
		// Returns null when no ball was hit, so the shot keeps flying.
		isGap(shot);

		return null;
	}

	/**
	 * For every adjacent pair that is not separated by a back-power blank, addNewBackPowerBall
	 * queues an attraction if the two match in colour or one is universal.
	 */
	private void checkAllBlanks() {
		for (int i = 0; i < balls.size() - 1; i++) {
			Ball ball = balls.get(i);
			Ball next = balls.get(i + 1);
			if (ball.withBackPowerBlank(next)) {
			} else {
				addNewBackPowerBall(ball, next, 0);
			}
		}
	}
	private void updateBallPosition(Ball ball) {
		ball.setXY(rail.getPosition(ball.getPOS()));
	}
	/**
	 * 从基准珠子开始向后推动一段珠子
	 * @param ball			基准珠子
	 * @param speed			推动距离
	 * @param curBalls		珠链
	 * @return				推动停止处的珠子，没有则返回null
	 */
	private Ball pushBalls(Ball ball, float speed, LinkedList<Ball> curBalls) {
		return pushBalls(ball, speed, curBalls, true);
	}
	/**
	 * Walks from ball toward higher indexes. The first ball moves by speed; each later ball is
	 * compared with the last one moved: exactly one step apart stops the push and returns it,
	 * closer is pushed out by the overlap (step 30, 20 apart, pushed 10), and farther is pulled in
	 * only when that pull is no bigger than the current speed. A locked ball stops everything when
	 * check is true.
	 */
	private Ball pushBalls(Ball ball, float speed, LinkedList<Ball> curBalls, boolean check) {
		if (ball == null) {
			return null;
		}
		int index = curBalls.indexOf(ball);
		int step = Rail.getBetweenBallStep();
		if (index < 0) {
			return null;
		}
		ListIterator<Ball> iterator = curBalls.listIterator(index);
		Ball pushedBall;
		boolean isFirst = true;
		while (iterator.hasNext()) {
			pushedBall = iterator.next();
			// 锁定时停止
			if (check && pushedBall.isPositionLock() == true) {
				return null;
			}
			if (isFirst) {// 第一个球直接推动
				isFirst = false;
				pushedBall.addPOS(speed);
				updateBallPosition(pushedBall);
			} else {
				float middleDis = Math.abs(pushedBall.getPOS() - ball.getPOS());// 与前一个珠子的距离
				if (middleDis == step) {// 判断球间距
					return pushedBall;
				} else if (middleDis < step) {// 距离过近时推开
					speed = step - middleDis;
					pushedBall.addPOS(speed);
					updateBallPosition(pushedBall);
				} else if ((speed < 0 && middleDis > step)
						|| (speed > 0 && middleDis > step + Ball.SPEED_MULTI_VALUE)) {
					float newSpeed = step - middleDis;
					if (Math.abs(newSpeed) <= Math.abs(speed)) {
						pushedBall.addPOS(newSpeed);
						updateBallPosition(pushedBall);
						speed = newSpeed;
					} else {
						return pushedBall;
					}
				} else {
					// continue skips the ball = pushedBall update, so the next ball is still
					// measured against the last ball that moved.
					continue;
				}
			}
			ball = pushedBall;
		}
		return null;
	}

	public Ball pullBalls(Ball ball, float speed) {
		return pullBalls(ball, speed, true);
	}

	/**
	 * Walks toward lower indexes; listIterator(index).previous() first returns the ball just
	 * behind. A ball closer than one step is moved back by the overlap (ball at 100, previous at
	 * 80, step 30: moved -10 to 70); an exact or wider gap stops the walk.
	 */
	public Ball pullBalls(Ball ball, float speed, boolean check) {
		if (ball == null)
			return null;
		int index = balls.indexOf(ball);
		Ball pushedBall;
		float middleDis;
		float step = Rail.getBetweenBallStep();
		if (index < 0) {
			return null;
		}
		ListIterator<Ball> iterator = balls.listIterator(index);
		while (iterator.hasPrevious()) {
			pushedBall = iterator.previous();
			if (check && pushedBall.isPositionLock() == true) {
				return null;
			}
			middleDis = Math.abs(pushedBall.getPOS() - ball.getPOS());
			if (middleDis == step) {
				return pushedBall;
			} else if (middleDis < step) {
				speed = middleDis - step;
				pushedBall.addPOS(speed);
				updateBallPosition(pushedBall);
				ball = pushedBall;
			} else if (middleDis > step) {
				return pushedBall;
			}
		}
		return null;
	}

	// 向后找出与ball相连的最后一个珠子
	private Ball getContinuationLast(Ball ball) {
		int nextIndex = balls.indexOf(ball) + 1;
		Ball last = ball;
		Ball next;
		while (nextIndex < balls.size()) {
			next = balls.get(nextIndex);
			if (next.distanceSuitable(last)) {
				last = next;
				nextIndex++;
			} else {
				return last;
			}
		}
		return last;
	}
	/**
	 * Mirror of getContinuationLast toward lower indexes.
	 */
	private Ball getContinuationFirst(Ball ball) {
		int previousIndex = balls.indexOf(ball) - 1;
		Ball first = ball;
		Ball previous;
		while (previousIndex >= 0) {
			previous = balls.get(previousIndex);
			if (previous.distanceSuitable(first)) {
				first = previous;
				previousIndex--;
			} else {
				return first;
			}
		}
		return first;
	}

	private void produceBalls() {
		if(bridge.engineState == EngineState.OverState) return;
		// 挑战模式动态调整难度
		if (ZumaScene.instance.mode == 1) {
			if (Ball.SPEED_MULTI_VALUE < Static.CHALLENGE_MAX_SPEED) {
				if (param.outSum % Static.SPEED_ADD_SUM == 0) {
					param.outSum++;
					Ball.setSpeedMulti(Ball.SPEED_MULTI_VALUE + 0.5f);
					rail.updateSpeedModeSpeed();
				}
				if (Static.ColorSum < Static.MAX_COLOR_SUM) {
					if (param.outSum % Static.COLOR_ADD_SUM == 0) {
						param.outSum++;
						Static.ColorSum++;
					}
				}
			}
		}
		if (param.isFinish()) {
			ballFinish = true;
			return;
		}
		// 生成球
		if (balls.isEmpty()) {
			Ball addBall = new Ball(Ball.randomBall(), 0
					- Rail.getBetweenBallStep());
			addBall.setEngine(this);
			balls.addFirst(addBall);
			updateBallPosition(balls.getFirst());
			param.outSum++;
		} else if (balls.getFirst().getPOS() >= 0) {
			Ball ball = balls.getFirst();
			Ball addBall = new Ball(Ball.randomBall(), ball.getPOS()
					- Rail.getBetweenBallStep());
			addBall.setEngine(this);
			balls.addFirst(addBall);
			updateBallPosition(balls.getFirst());
			param.outSum++;
		}
	}

	// 推力
	private void normalDriver(float dt) {
		// The index-0 ball drives the whole chain; its speed mode comes from the POS of the far
		// end of the run touching it.
		Ball ball = balls.get(0);
		ball.setNormalState();
		Ball last = getContinuationLast(ball);
		Rail.SpeedMode speedMode = rail.getRailSpeedNormal(last.getPOS());
		ball.updateBallState(speedMode);

		// 判断更新频率 AND 推动大列珠子
		if (ball.shouldUpdate(dt)) {
			pushBalls(ball, ball.getSpeed(), balls);
			if (balls.getLast().getPOS() > rail.getLastPos()) {
				// 游戏结束
				bridge.engineState = EngineState.OverState;
			}
		}
	}

	// 减速逻辑 仅是推力差
	private void slowDriver(float dt) {
		Ball ball = balls.get(0);
		Ball last = getContinuationLast(ball);
		Rail.SpeedMode speedMode = rail.getRailSpeedNormal(last.getPOS());
		ball.updateBallState(speedMode);
		// Here the slow state is set after updateBallState, the reverse of normalDriver's order.
		ball.setSlowState();

		if (ball.shouldUpdate(dt)) {
			pushBalls(ball, ball.getSpeed(), balls);
			if (balls.getLast().getPOS() > rail.getLastPos()) {
				bridge.engineState = EngineState.OverState;
			}
		}
	}




	// 回退逻辑
	private void backDriver(float dt) {
		// Steps every ball back by BACK_SPEED once backUpdateTime (accumulated in engineDriver)
		// reaches 2/90. The first locked ball ends this tick, so balls before it have already
		// moved.
		if (backUpdateTime >= 2 / 90f) {
			backUpdateTime = 0;
			for (Ball eachBall : balls) {
				if (eachBall.isPositionLock() == true) {
					return;
				}
				eachBall.addPOS(Ball.BACK_SPEED);
				updateBallPosition(eachBall);
			}
		} else {
			return;
		}
	}

	// 前进逻辑
	private boolean forwardDriver(float dt, LinkedList<Ball> curBalls) {
		// Moves every ball by FAST_SPEED at a fixed 2/90 interval without spacing or lock checks;
		// returns true on the updates where it moved.
		Ball ball = curBalls.get(0);
		Rail.SpeedMode speedMode = rail.getRailSpeedNormal(0);
		ball.updateBallState(speedMode);
		ball.setUpdateTime(2 / 90f);

		if (ball.shouldUpdate(dt)) {
			for (Ball eachBall : curBalls) {
				eachBall.addPOS(Ball.FAST_SPEED);
				updateBallPosition(eachBall);
			}
			return true;
		}
		return false;
	}

	private boolean fastDriver(float dt) {
		Ball ball = balls.get(0);
		ball.setNormalState();
		ball.setFastState();
		if (ball.shouldUpdate(dt)) {
			pushBalls(ball, ball.getSpeed(), balls);
			if (balls.getLast().getPOS() > rail.getLastPos()) {
				// 游戏结束
				bridge.engineState = EngineState.OverState;
			}
			return true;
		}
		return false;
	}

	/**
	 * Static elapsed-time counters, one per timed state and shared by all engines; the prop
	 * methods reset them to 0 and engineDriver adds dt.
	 */
	private static float pauseAllTime;
	private static float slowAllTime;
	private static float backAllTime;
	private static float fastAllTime;
	private static final float pauseStateTime = 10;
	private static final float slowStateTime = 10;
	private static final float backStateTime = 7;
	private static final float fastStateTime = 3;
	private int energyBallStep;
	/**
	 * Starts the victory sweep at the rail end; update then walks railStarPos back toward the last
	 * ball.
	 */
	public void setVic() {
		vicSet = true;
		vicRailStarPos = rail.getLastPos();
		railStarPos = rail.getLastPos();
	}
	private void engineDriver(float dt) {
		switch (bridge.engineState) {
		case NormalState:
			normalDriver(dt);
			break;
		case SlowState:
			// Slow ends when its timer runs out, or at once when the farthest ball is before
			// FAST_START_POS.
			if ((slowAllTime += dt) < slowStateTime) {
				slowDriver(dt);
			} else {
				bridge.engineState = EngineState.NormalState;
			}
			if (maxBallPos < Static.FAST_START_POS) {
				// 取消减速
				bridge.engineState = EngineState.NormalState;
				return;
			}
			break;
		case TitleState:
			// 沿轨道播放星星粒子
			railStarPos += 30;
			float [] xy = rail.getPosition(railStarPos);
			if(railStarPos == 30)
				SoundPlayer.play("path");
			if (stars == null) {
				try {
					stars = new ParticleSystemDef().read(CatFileReader.read(Sys.particleRoot + "Spark.par").read(), true).createParticleSystem(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stars.setLifeCycle(10000);
			stars.setPosition(xy[0], xy[1]);
			
			// Past the rail end the shared state moves to InitState and every engine's stars are
			// given a life cycle of 1.
			if(railStarPos > rail.getLastPos()) {
				bridge.engineState = EngineState.InitState;
				for (int i = 0; i < ZumaScene.instance.engines.length; i++) {
					ZumaScene.instance.engines[i].stars.setLifeCycle(1);
				}
				if(Static.ENABLE_BGM) MusicPlayer.forcePlay("bgm_roll");
			}
			break;
		case PauseState:
			// Pause moves nothing; it ends after pauseStateTime or as soon as the farthest ball is
			// before FAST_START_POS.
			if ((pauseAllTime += dt) < pauseStateTime) {
			} else {
				bridge.engineState = EngineState.NormalState;
			}

			if (pauseAllTime >= pauseStateTime
					|| maxBallPos < Static.FAST_START_POS) {
				// 取消暂停
				bridge.engineState = EngineState.NormalState;
				return;
			}

			break;

		case BackState:
			backUpdateTime += dt;
			backAllTime += dt;
			Ball frontBall = balls.get(balls.size() - 1);
			// A front ball already before FAST_START_POS forces the timer to its limit, so
			// BackState ends on this update.
			if (frontBall.POS < Static.FAST_START_POS) {
				backAllTime = backStateTime;
			}
			if (backAllTime < backStateTime) {
				backDriver(dt);
			} else {
				bridge.engineState = EngineState.NormalState;
			}

			break;

		case OverState:
			ZumaScene.gameStep += 10;
			forwardDriver(dt, balls);
			// The lost chain races forward until even its head has passed the rail end, then the
			// fail result is checked on every following update.
			if (balls.getFirst().getPOS() > rail.getLastPos()) {
				ZumaScene.instance.checkFailResultStory();
				return;
			}
			break;

		case FastState:
			if (fastAllTime < fastStateTime) {
				fastAllTime += dt;
				fastDriver(dt);
			} else {
				bridge.engineState = EngineState.NormalState;
			}

			break;


		case InitState:
			// The starting chain moves forward until its head reaches POS 0, then normal play
			// begins.
			if (forwardDriver(dt, balls)) {
				if (balls.getFirst().getPOS() >= 0) {
					bridge.engineState = EngineState.NormalState;
				}
			}
			break;
		default:
			normalDriver(dt);
		}
	}
	
	private static final float PROP_UPDATE_TIME = 1.0f;
	/**
	 * Produces props at most once per PROP_UPDATE_TIME of accumulated dt; update calls it only
	 * while nothing is bouncing or attracting.
	 */
	private void propUpdate(float dt) {
		if ((propUpdateTime += dt) > PROP_UPDATE_TIME) {
			propUpdateTime = 0;
			propTrigger.produceProp(balls);
		}
	}
	/**
	 * Order matters: bounds first, then ball updates, spawning, props, tweens, the state driver,
	 * clear-colour removal, bounce and attraction, and only then the shot, so a shot is tested
	 * against the chain's moved positions.
	 */
	public void update(float dt) {
		if(balls.size() > 0) {
			// maxBallPos and minBallPos hold the truncated POS of the last and first ball.
			this.maxBallPos = (int) balls.get(balls.size()-1).POS;
			this.minBallPos = (int) balls.get(0).POS;
		}
		if (balls.isEmpty())
			;
		else if (balls.getLast() != null)
			lastBallPos = balls.getLast().getPOS();

		
		for (Ball ball : balls) {
			ball.update(dt);
		}
		produceBalls();
		if(bufferingBallsList.isEmpty() && powerBallList.isEmpty()) propUpdate(dt);
		manager.update(dt);
		if (!balls.isEmpty()) {
			engineDriver(dt);
			checkClearBall();
	
			// The break after removal stops the for-each right away, since continuing over the
			// changed list would throw ConcurrentModificationException.
			for (Ball eachBall : bufferingBallsList) {
				if (eachBall.shouldBackUpdate(dt)) {
					float power = eachBall.getBounceSpeed();
					pushBalls(eachBall, power, balls, false);
					pullBalls(eachBall, power, false);
				}
				if (eachBall.getBackFinish()) {
					bufferingBallsList.remove(eachBall);
					// gridOffset is how far the bounced ball sits off the step grid, measured from the
					// head. At 1 or less the head pauses.
					float gridOffset = ((eachBall.getPOS() - balls.get(0).getPOS())
							% Rail.getBetweenBallStep());
					// For example, head at 100, ball at 161 and step 30 give an offset of 1, so
					// the head pauses.
					if (gridOffset <= 1) {
						balls.get(0).setPauseTime();
					}
					break;
				}
			}
			for (int i = 0; i < powerBallList.size(); i++) {
				IntervalBalls eachPowerBalls = powerBallList.get(i);
				// Only the first pair still waiting counts down on an update; break skips the
				// pairs after it until its wait reaches 0.
				if (eachPowerBalls.attractPauseTime > 0) {
					eachPowerBalls.attractPauseTime--;
					break;
				}
				if (eachPowerBalls.tailBall.shouldBackUpdate(dt)) {
					// The pull speeds up by 10/16 per back-update (0, -0.625, -1.25, ...) until it
					// reaches the ATTRACT_SPEED bound.
					eachPowerBalls.attractSpeed -= 10 / 16f;
					if (eachPowerBalls.attractSpeed < Ball.ATTRACT_SPEED) {
						eachPowerBalls.attractSpeed = Ball.ATTRACT_SPEED;
					}
					pushBalls(eachPowerBalls.tailBall,
							eachPowerBalls.attractSpeed, balls,false);
					if (eachPowerBalls.isFinish()) {
						eachPowerBalls.attractPauseTime = eachPowerBalls.DEFAULT_ATTRACTPAUSETIME;
						eachPowerBalls.enable = false;
						// The first ball of the run touching the tail is noted before blastBall,
						// which may remove it; if it survives it is bounced with a strength of the
						// final pull speed plus depth*0.5+1 when balls were cleared (speed -2.5,
						// depth 2: 4.5).
						Ball next = getContinuationFirst(eachPowerBalls.tailBall);
						boolean clear = blastBall(eachPowerBalls.tailBall,
								eachPowerBalls.depth, false, false);
						if (clear) {
							// 后面的珠子被消除后再检测其链接
							if (balls.indexOf(next) == -1) {
								next = null;
							}
						} else {
							SoundPlayer.play("collision2");
						}
						if (next != null) {
							bufferingBallsList.add(next);
							System.out.println("RollEngine.update()"
									+ eachPowerBalls.depth);
							next.setAttractTime(-eachPowerBalls.attractSpeed
									+ (clear ? eachPowerBalls.depth * 0.5f + 1
											: 0));
						}
					}
				}
			}
			// Disabled pairs are dropped here with the iterator, not inside the index loop above.
			Iterator<IntervalBalls> it = powerBallList.iterator();
			while (it.hasNext()) {
				if (it.next().enable == false) {
					it.remove();
				}
			}
		}

		
			
		Ball shot = frog.getShootedBall();
		if (shot != null) {
			checkCollisionBalls(shot);
		}

		checkBombFromAnotherRail();
		
		if(vicSet) {
			if(!vicFinish) {
				railStarPos -= 60;
				float [] xy = rail.getPosition(railStarPos);
				ZumaScene.addAnimation(Animation.newObject(
						Sys.spriteRoot + "Bomb", 1, true, 0.5f, xy[0],
						xy[1]));
				
				// Each update moves the sweep 60, so the distance swept is a multiple of 30 every
				// time and each step adds a treasure and 250 points.
				if((vicRailStarPos-railStarPos) % 30 == 0) {
					ZumaScene.addAnimation(Treasures.newObject(
							Sys.spriteRoot + "treasures", Tool.getRandom(7), true,xy[0],xy[1],Blaster.x,Blaster.y));
					ZumaScene.addAnimation(Score.newObject(
							"+" + Static.getInstance().addScore(250), 0xffffff,
							xy[0], xy[1]));
				}
				// The sweep ends once it has passed the last ball's recorded POS, and the scene's
				// finish wait is set 5 short of its maximum.
				if(railStarPos < lastBallPos ) {
					vicFinish = true;
					ZumaScene.instance.finishWaitStep = ZumaScene.instance.finishWaitStepMax - 5;
				}
			}
		}
		
		// Challenge mode: every energyBallDelay updates one random ball is picked.
		if(ZumaScene.instance.mode == 1) {
			energyBallStep++;
			if(energyBallStep % Static.energyBallDelay == 0 && balls.size() > 0) {
				Ball energy = balls.get(Tool.getRandom(balls.size()));
				// Only plain balls (NoProp) become energy balls; a picked prop ball is skipped
				// for that turn.
				if(energy.propType == Ball.NoProp) {
					energy.setEnergyBall();
				}
			}
		}
		// Counts down once per update; checkEnergyball refills it to multiScore2CountMax.
		if(Static.getInstance().multiScore2Count > 0) {
			Static.getInstance().multiScore2Count--;
		}
	}
	/**
	 * Collects every ball of the clear colour; a bomb of that colour adds the balls inside its
	 * radius (without duplicates) and notifies the other engines. All of them are then removed the
	 * same way as in a lightning hit.
	 */
	private void checkClearBall() {
		if(ballColorToClear != null) {
			collisionRemoveBalls.clear();
			for(Ball each : balls) {
				if(each.getId() == ballColorToClear.getId() && !collisionRemoveBalls.contains(each)) {
					collisionRemoveBalls.add(each);
				}
				if (each.propType == Ball.BombProp && each.getId() == ballColorToClear.getId()) {
					System.out.println("BombProp");
					ZumaScene.addAnimation(Animation.newObject(
							Sys.spriteRoot + "Bomb", 1, true, each.x, each.y));
					clearSameBallWithBomb = true;
					SoundPlayer.play("bomb");
					for(int i = 0; i < ZumaScene.instance.engines.length; i++) {
						if(ZumaScene.instance.engines[i].equals(this)) continue;
						ZumaScene.instance.engines[i].bombBall = each;
						ZumaScene.instance.engines[i].bombX =  each.x;
						ZumaScene.instance.engines[i].bombY = each.y;
					}
					for (Ball ball : balls) {
						if (each.checkBombRadius(ball)) {
							boolean notListed = true;
							for (int i = 0; i < collisionRemoveBalls.size(); i++) {
								if (collisionRemoveBalls.get(i).equals(ball)) {
									notListed = false;
									break;
								}
							}
							if (notListed == true) {
								System.out.println("BombProp remove 1");
								collisionRemoveBalls.add(ball);
							}
						}
					}
				}
			}
			// Moves the shared clone to 10000 on both axes.
			ballColorToClear.x = 10000;
			ballColorToClear.y = 10000;
			for (final Ball b : collisionRemoveBalls) {
				removeBallsList.add(b);
				balls.remove(b);
				checkEnergyball(b);
				ZumaScene.addAnimation(Blast.newObject(
						Sys.spriteRoot + "Bomb", b.getId(), true, b.x,
						b.y).setCallback(new AnimCallback() {
					@Override
					public void onFinish() {
						checkProp(b);
						removeBallsList.remove(b);
						ZumaScene.addAnimation(Score.newObject(
								"+" + Static.getInstance().addScore(200), 0xffffff,
								b.x, b.y));
					}
				}));
			}
			checkAllBlanks();
			ballColorToClear = null;
		}
	}
	/**
	 * An energy ball refills the multiplier countdown and raises multiScore2; the shown multiplier
	 * is cut to one decimal ((1.0 + 0.57) * 10 = 15.7, cast to 15, shown as 1.5).
	 */
	private void checkEnergyball(Ball ball) {
		if(ball.isEnergyBall()) {
			Static.getInstance().multiScore2Count = Static.getInstance().multiScore2CountMax;
			Static.getInstance().multiScore2++;
			ZumaScene.addAnimation(BigScore.newObject(
					"MULTI = " + (int)((Static.getInstance().multiScore + Static.getInstance().multiScore2) * 10) / 10f, 0x00ff00, Blaster.x, Blaster.y));
		}
	}
	/**
	 * 0% - 100%
	 */
	public float getPercent() {
		return param.outSum * 100.0f / param.ballSum;
	}

	/**
	 * Consumes a bomb reported by any engine: collects this chain's balls inside its radius, fires
	 * one blast trigger with the first ball's colour, count and power 0, removes them, rescans
	 * every pair for attraction and hands power to a new head.
	 */
	private void checkBombFromAnotherRail() {
		if (bombBall == null) {
			return;
		}
		if (balls.size() == 0) {
			return;
		}
		// 计算另一条轨道的炸弹爆炸范围内的珠子
		bombRemoveBalls.clear();
		for (Ball ball : balls) {
			if (bombBall.checkBombRadius(ball)) {
				// 先全加进列表里
				boolean notListed = true;
				for (int i = 0; i < bombRemoveBalls.size(); i++) {
					if (bombRemoveBalls.get(i).equals(ball)) {
						notListed = false;
						break;
					}
				}
				if (notListed == true) {
					System.out.println("BombProp remove 1");
					bombRemoveBalls.add(ball);
				}
							
			}
		}
		
		clearSameBallWithBomb = true;
		bombBall = null;
		if(!bombRemoveBalls.isEmpty())
			ballTrigger.blastTrigger(bombRemoveBalls.get(0).getId(), bombRemoveBalls.size(),
					bombRemoveBalls.getFirst().x, bombRemoveBalls.getFirst().y, 0);
		Ball oldFirst = null;
		Ball newFirst = null;
		if (!balls.isEmpty()) {
			oldFirst = balls.getFirst();
		}

		for (final Ball testBall : bombRemoveBalls) {
			if (balls.remove(testBall) == false) {
				System.out.println("error remove ball!");
			}
			removeBallsList.add(testBall);
			checkEnergyball(testBall);
			ZumaScene.addAnimation(Blast.newObject(
					Sys.spriteRoot + "Bomb", testBall.getId(), true, testBall.x,
					testBall.y).setCallback(new AnimCallback() {
				@Override
				public void onFinish() {
					//播放当前球的特效
					checkProp(testBall);
					removeBallsList.remove(testBall);
					ZumaScene.addAnimation(Score.newObject(
							"+" + Static.getInstance().addScore(200), 0xffffff,
							testBall.x, testBall.y));
				}
			}));
		}

		if (clearSameBallWithBomb) {
			checkAllBlanks();
			clearSameBallWithBomb = false;
		}

		if (!balls.isEmpty()) {
			newFirst = balls.getFirst();
		}

		// 改变后面的球的触发逻辑
		if (newFirst != null && newFirst != oldFirst) {
			newFirst.changePower(oldFirst);
			System.out.println("change power!");
		}
		System.out.println("消除 " + bombRemoveBalls.size() + "个球");
		if (bombRemoveBalls.size() > 0) {
			SoundPlayer.play("depth" + 1);
		} else {
			SoundPlayer.play("collision");
		}
	}

	/**
	 * Applies the effect of one removed prop ball; called from blast-animation callbacks, so it
	 * runs when the animation ends.
	 */
	private void checkProp(Ball ball) {
		if (ball.getPropType() == Ball.BackProp) {
			// 后退
			backProp();
		} else if (ball.getPropType() == Ball.SlowProp) {
			slowProp();
		}

		// 暂停
		else if (ball.getPropType() == Ball.PauseProp) {
			pauseProp();
		}

		// 瞄准
		else if (ball.getPropType() == Ball.AimProp) {
			aimProp();
		}
		// 速度
		else if (ball.getPropType() == Ball.FastProp) {
			speedupProp();
		}
	}

	/**
	 * Same mapping as checkProp over a whole removal list; each state-changing prop overwrites the
	 * shared state, so the last one in the list wins.
	 */
	private void updateEngineState(LinkedList<Ball> ballsList) {
		for (final Ball ball : ballsList) {
			if (ball.getPropType() == Ball.BackProp) {
				// 后退
				backProp();
			} else if (ball.getPropType() == Ball.SlowProp) {
				slowProp();
			}

			// 暂停
			else if (ball.getPropType() == Ball.PauseProp) {
				pauseProp();
			}

			// 瞄准
			else if (ball.getPropType() == Ball.AimProp) {
				aimProp();
			}
			// 速度
			else if (ball.getPropType() == Ball.FastProp) {
				speedupProp();
			}
		}

	}

	/**
	 * The static prop methods reset their timer and switch the shared state, so they act on every
	 * engine at once.
	 */
	public static void backProp() {
		SoundPlayer.play("propback");
		System.out.println("BackProp");
		backAllTime = 0;
		bridge.engineState = EngineState.BackState;
	}
	public static void speedupProp() {
		SoundPlayer.play("propfast");
		System.out.println("AimProp");
		fastAllTime = 0;
		bridge.engineState = EngineState.FastState;
	}
	public static void aimProp() {
		SoundPlayer.play("propaim");
		System.out.println("AimProp");
		Blaster.instance.setAimMode();
	}
	public static void pauseProp() {
		SoundPlayer.play("proppause");
		System.out.println("PauseProp");
		pauseAllTime = 0;
		bridge.engineState = EngineState.PauseState;
	}
	public static void slowProp() {
		SoundPlayer.play("propslow");
		System.out.println("SlowProp");
		slowAllTime = 0;
		bridge.engineState = EngineState.SlowState;
	}

	/**
	 * Freezes only the blaster; the chain's state and timers are left unchanged.
	 */
	public static void freezeProp() {
		SoundPlayer.play("propslow");
		System.out.println("SlowProp");
		Blaster.instance.setFreeze();// 冰冻发射器
	}
	
	/**
	 * Same transitions as the static prop methods without sounds; the aim prop goes to this
	 * engine's frog instead of Blaster.instance.
	 */
	public void setEngineState(int state) {
		//后退
		if (state == Ball.BackProp) {
			System.out.println("BackProp");
			backAllTime = 0;
			bridge.engineState = EngineState.BackState;
		}
		else if (state == Ball.SlowProp) {
			System.out.println("SlowProp");
			slowAllTime = 0;
			bridge.engineState = EngineState.SlowState;
		}
		//暂停
		else if (state == Ball.PauseProp) {
			System.out.println("PauseProp");
			pauseAllTime = 0;
			bridge.engineState = EngineState.PauseState;
		}
		//瞄准
		else if (state == Ball.AimProp) {
			System.out.println("AimProp");
			frog.setAimMode();
		}
		//速度
		else if (state == Ball.FastProp) {
			System.out.println("FastProp");
			fastAllTime = 0;
			bridge.engineState = EngineState.FastState;
		}
		
	}
	
	/**
	 * 消除与blastBall相连的同色珠子
	 * @return	有珠子被消除时返回true
	 */
	public boolean blastBall(Ball blastBall,
			final int power, boolean allowBackPower, boolean notBlastTrigger) {
		// clearSameBall writes slots 0 and 1 with set, so both must exist; a slot stays null when
		// no differing ball bounds the run on that side.
		twoBalls.clear();
		twoBalls.add(null);
		twoBalls.add(null);
		// sameBalls is sameBallRemoveBalls itself and is cleared on the next call.
		LinkedList<Ball> sameBalls = clearSameBall(blastBall, twoBalls);// 同色珠子list
		
		// Three or more connected balls are removed. depth is power+1, and the chain counts as a
		// gap when the shot went through one or this reaction is exactly one deeper than the last
		// gap (lastDepth 1, depth 2).
		if (sameBalls.size() > 2) {
			// 触发一次同色消除的事件
			ballTrigger.blastTrigger(sameBalls.get(0).getId(), sameBalls.size(),
					sameBalls.getFirst().x, sameBalls.getFirst().y, power);

			// gap
			int depth = power + 1;
			boolean comboGap = lastGap && depth == lastDepth + 1;
			if (!comboGap) lastGap = false;
			if (!Static.COMBO_GAP) comboGap = false;
			if (blastBall.throughGap() || comboGap) {// 判断是否有gap
				SoundPlayer.play("gap");
				Static.getInstance().setNumGap(Static.getInstance().gap + 1);// numgap++
				System.out.println("==========gap"
						+ "==========");
				lastGap = true;
				lastDepth = depth;
				ZumaScene.addAnimation(BigScore.newObject("GAP!" + " * "
						+ Static.getInstance().gap, 0xff0000, Blaster.x,
						Blaster.y - 50));
			}

			//第一个球，用于后面判断是否change power
			Ball oldFirst = balls.getFirst();
			Ball newFirst = null;
			
			//消除同类球
			System.out.println("连锁 +" + depth);
			float lastBallMaxPos = 0;
			boolean hit_the_last_ball = false;
			for (final Ball testBall : sameBalls) {
				if (lastBall != null && lastBall.equals(testBall)) {
					lastBallMaxPos = lastBall.POS;
					hit_the_last_ball = true;
				}
				if (balls.remove(testBall) == false) {
					System.out.println("error remove ball!");
				}
				this.removeBallsList.add(testBall);
				checkEnergyball(testBall);
				ZumaScene.addAnimation(Blast.newObject(
						Sys.spriteRoot + "Bomb", testBall.getId(), true, testBall.x,
						testBall.y).setCallback(new AnimCallback() {
					@Override
					public void onFinish() {
						RollEngine.this.removeBallsList.remove(testBall);
					}
				}));
				
				// 安排吸附
				if(!clearSameBallWithBomb)
					addNewBackPowerBall(twoBalls.get(1), twoBalls.get(0), depth);
			}
			// If the ball that headed the chain when the shot landed was removed, the chain pauses
			// for the remaining time: with NORMAL_SPEED 1, new head at 190 and removed ball at
			// 100, ms is 2 and pauseAllTime becomes 8, leaving 2.
			if (hit_the_last_ball && balls.size() > 0) {
				System.out.println("击中最后一个球！");
				float ms = (balls.get(0).POS - lastBallMaxPos) / 45f
						/ ((Ball.NORMAL_SPEED));
				pauseAllTime = pauseStateTime - ms;
				if (pauseAllTime < 0) {
					pauseAllTime = 0;
				}
				bridge.engineState = EngineState.PauseState;
			}
			if(clearSameBallWithBomb) {
				checkAllBlanks();
				clearSameBallWithBomb = false;	
			}
			
			if (!balls.isEmpty()) {
				newFirst = balls.getFirst();
			}
			// 改变后面的球的触发逻辑
			if (newFirst != null && newFirst != oldFirst) {
				newFirst.changePower(oldFirst);
				System.out.println("change power!");
			}

			System.out.println("消除 " + sameBalls.size() + "个球");
			if (sameBalls.size() > 0) {
				// The sound index is clamped to depth 1 to 5.
				SoundPlayer.play("depth" + (depth < 1 ? 1 : depth > 5 ? 5 : depth));
			} else {
				SoundPlayer.play("collision");
			}
			updateEngineState(sameBalls);

			return true;
		} else {// 不同色的撞击
			if (notBlastTrigger) 
				ballTrigger.notBlastTrigger();
			// On a miss, a matching neighbour that is not separated by a blank starts an
			// attraction; the pair is ordered so the lower-POS ball is the head.
			if (allowBackPower) {
				// 检测与后面同颜色球相遇(吸附)
				Ball nextBall = updateBackPowerBall(blastBall);
				if (nextBall != null && nextBall.getPOS() > blastBall.getPOS()) {
					addNewBackPowerBall(blastBall, nextBall, 0);
				} else if (nextBall != null
						&& nextBall.getPOS() < blastBall.getPOS()) {
					// 也执行吸附
					addNewBackPowerBall(nextBall, blastBall, 0);
				}
			}
		}
		return false;
	}

	/**
	 * 查找与b同色且可相吸的相邻珠子
	 * @param b
	 * @return	找不到返回null
	 */
	private Ball updateBackPowerBall(Ball b) {
		// Only the immediate neighbour on each side is checked. previousBall is the ball previously
		// visited, which is b for that neighbour.
		boolean equalB = false;
		Ball previousBall = null;
		// 往前遍历
		for (Ball eachBall : balls) {
			if (eachBall == b) {
				equalB = true;
			} else if (equalB) {
				if (eachBall.propType == Ball.UniversalProp || b.propType == Ball.UniversalProp
								|| eachBall.getId() == b.getId()) {
					boolean isBlank = eachBall.withBackPowerBlank(previousBall);
					if (isBlank) {
						break;
					} else {
						System.out.println("同色相吸");
						return eachBall;
					}
				} else {
					break;
				}
			}
			previousBall = eachBall;
		}
		// 往后遍历
		equalB = false;
		for (int i= balls.size() - 1; i >= 0; i--) {
			Ball eachBall = balls.get(i);
			if (eachBall == b) {
				equalB = true;
			} else if (equalB) {
				if (eachBall.propType == Ball.UniversalProp || b.propType == Ball.UniversalProp
						|| eachBall.getId() == b.getId()) {
					boolean isBlank = eachBall.withBackPowerBlank(previousBall);
					if (isBlank) {
						return null;
					} else {
						System.out.println("同色相吸");
						return eachBall;
					}
				} else {
					return null;
				}
			}
			previousBall = eachBall;
		}
		return null;
	}

	/**
	 * Collects the run through ball: forward and then backward, each neighbour joins while it
	 * matches (a universal ball on either side counts) and has no obvious gap to the previous one.
	 * A universal ball takes the colour of a touching neighbour. The first ball that stops each
	 * walk is stored in twoBall.
	 */
	private LinkedList<Ball> clearSameBall(Ball ball, ArrayList<Ball> twoBall) {
		sameBallRemoveBalls.clear();
		sameBallRemoveBalls.add(ball);
		boolean isEqual = false;
		Ball last = null;
		for (Ball eachBall : balls) {
			if (eachBall.equals(ball)) {// 找到原珠的位置
				isEqual = true;
			} else if (isEqual) {
				if(ball.propType == Ball.UniversalProp && ball.notHaveObviousGap(eachBall)){
					ball.setId(eachBall.getId());
					System.out.println("万能球用作："+Ball.colorStr[ball.getId()]);
				}
				if ((eachBall.getId() == ball.getId() || eachBall.propType == Ball.UniversalProp
						|| last.propType == Ball.UniversalProp)
						&& eachBall.notHaveObviousGap(last)) {
					sameBallRemoveBalls.add(eachBall);
				} else {
					// 同样信息传递前后
					twoBall.set(0, eachBall);
					break;// 中断遍历
				}
			}
			last = eachBall;
		}
		boolean isEqual2 = false;
		last = null;
		for(int index = balls.size()-1;index >= 0;index--){
			Ball eachBall = balls.get(index);
			if (eachBall == ball) {// 找到原珠的位置
				isEqual2 = true;
			} else if (isEqual2) {
				if(ball.propType == Ball.UniversalProp && ball.notHaveObviousGap(eachBall)){
					ball.setId(eachBall.getId());
					System.out.println("万能球用作："+Ball.colorStr[ball.getId()]);
				}
				if ((eachBall.getId() == ball.getId() || eachBall.propType == Ball.UniversalProp
						|| last.propType == Ball.UniversalProp)
						&& eachBall.notHaveObviousGap(last)) {
					sameBallRemoveBalls.add(eachBall);
				} else {
					// 同样信息传递前后
					twoBall.set(1, eachBall);
					break;// 中断遍历
				}
			}
			last = eachBall;
		}
		if(sameBallRemoveBalls.size() >= 3){
			// The loop reads size() each time, so balls added from one bomb's radius are checked
			// too, and a bomb among them expands the set again.
			for(int i = 0;i < sameBallRemoveBalls.size();i++){
				Ball b = sameBallRemoveBalls.get(i);
				if (b.propType == Ball.BombProp) {
					System.out.println("BombProp");
					ZumaScene.addAnimation(Animation.newObject(
							Sys.spriteRoot + "Bomb", 1, true, b.x, b.y));
					clearSameBallWithBomb = true;
					SoundPlayer.play("bomb");
					for(int j = 0; j < ZumaScene.instance.engines.length; j++) {
						if(ZumaScene.instance.engines[j].equals(this)) continue;
						ZumaScene.instance.engines[j].bombBall = b;
						ZumaScene.instance.engines[j].bombX =  b.x;
						ZumaScene.instance.engines[j].bombY = b.y;
					}
					for (Ball ball2 : balls) {
						if (b.checkBombRadius(ball2)) {
							boolean notListed = true;
							for (int j = 0; j < sameBallRemoveBalls.size(); j++) {
								if (sameBallRemoveBalls.get(j).equals(ball2)) {
									notListed = false;
									break;
								}
							}
							if (notListed == true) {
								System.out.println("BombProp remove 1");
								sameBallRemoveBalls.add(ball2);
							}
						}
					}
				}
			}
		}
		return sameBallRemoveBalls;
	}

	/**
	 * 将发射的球插入珠链的index处
	 */
	private Ball addBallToList(int index, Ball insertBall, float pos,
			boolean isLeft) {
		insertBall.setEngine(this);
		Ball first;
		Ball second;
		if (isLeft) {
			// isLeft true means the shot goes after index-1; first is the ball passed to the
			// landing callback.
			first = balls.get(index - 1);
			if (balls.size() > index) {
				second = balls.get(index);
			}
		} else {
			first = balls.get(index);
			if (balls.size() > index + 1) {
				second = balls.get(index + 1);
			}
		}
		if (bridge.engineState == EngineState.BackState) {
			// During BackState the insert point is offset by four BACK_SPEED steps.
			insertBall.setPos(pos + Ball.BACK_SPEED * 4);
		} else if (bridge.engineState == EngineState.PauseState) {
			insertBall.setPos(pos);
		} else {
			insertBall.setPos(pos);
		}

		balls.add(index, insertBall);
		frog.clearShoot();
		
		// The target position is computed by placing the ball on the rail, then the flight
		// position is restored so the tween animates from where the shot was.
		float cachex = insertBall.x;
		float cachey = insertBall.y;
		float cachedegree = insertBall.getDegree();
		
		// 计算球在轨道上的目标位置
		updateBallPosition(insertBall);
		
		float dstx = insertBall.x;
		float dsty = insertBall.y;
		float dstdegree = insertBall.getDegree();
		// Locking makes pushBalls, pullBalls and backDriver stop at this ball until it is
		// unlocked.
		insertBall.lockPosition();
		lastBall = balls.get(0);
		
		// POSITION_XYR over 8/90 with Quad.OUT. The degree target is 90 less than the rail's.
		Tween.to(insertBall, BallAccessor.POSITION_XYR, 8 / 90f)
				.target(dstx, dsty, dstdegree - 90).ease(Quad.OUT)
				.setCallback(new BallEnterRailFinish(first, isLeft))
				.setUserData(this).start(manager);
		SoundPlayer.play("collision2");
		// 恢复原位置，由Tween移动到轨道上
		insertBall.setX(cachex);
		insertBall.setY(cachey);
		// A negative target angle starts the tween from the cached angle minus 180.
		if(dstdegree < 0) {
			insertBall.setDegree(cachedegree-180);
		}else{
			insertBall.setDegree(cachedegree);
		}
		return insertBall;
	}

	/**
	 * Needs both balls and a colour match (or a universal ball). An existing pair sharing the tail
	 * or head is overwritten and re-enabled instead of adding a second pair.
	 */
	public void addNewBackPowerBall(Ball first, Ball second, int standardPower) {
		if (first != null
				&& second != null
				&& (first.propType == Ball.UniversalProp
				|| second.propType == Ball.UniversalProp || first.getId() == second
				.getId())) {
			boolean isExist = false;
			for (IntervalBalls b : powerBallList) {
				if (b.tailBall == second || b.headBall == first) {
					b.tailBall = second;
					b.headBall = first;
					b.enable = true;// 激活
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				powerBallList.add(new IntervalBalls(first, second,
						standardPower));
			}
		}
	}

	private boolean twoBallClose(float dis) {
		return dis < Rail.getBetweenBallStep();
	}

	private boolean twoBallFar(int dis) {
		return dis > Rail.getBetweenBallStep();
	}

	/**
	 * 推开与基准珠子距离过近的下一个珠子
	 * @param ball			基准珠子
	 */
	public void nextBallUpdatePos(Ball ball) {
		// When the next ball touches ball but is closer than one step, it is pushed by pushStep up
		// to 7 times (27 apart with step 30: three pushes of 1).
		int index = balls.indexOf(ball) + 1;
		if (index > 0 && index < balls.size()) {
			Ball nextBall = balls.get(index);
			float dis = Math.abs(ball.getPOS() - nextBall.getPOS());
			if (nextBall.distanceSuitable(ball)) {
				for (int i = 0; i < 7; i++) {
					if (twoBallClose(dis)) {
						pushBalls(nextBall, pushStep, balls);
						dis = Math.abs(ball.getPOS() - nextBall.getPOS());
					} else {
						return;
					}
				}
			}
		}
	}

	/**
	 * 准备下一次发射
	 */
	public void nextBallBegin() {
		frog.nextShoot();
	}

	/**
	 * Stops every running tween, including shot landings still in flight.
	 */
	public void dispose() {
		manager.killAll();
	}

	public void render(Graphics g) {
		for (Ball b : balls) {
			// Balls at POS 0 or below are still waiting off the rail, and balls past its end have
			// left it (getPosition would place them at its start): neither is drawn.
			if (b.POS > 0 && b.POS < rail.getLastPos()) {
				b.render(g);
			}
		}
		if (Static.DEBUG_GAP) {
			// Points are stored in pairs, so each line joins entries i and i+1.
			for (int i = 0; i < gapline.size(); i += 2) {
				Vector3 pos = gapline.get(i);
				Vector3 pos2 = gapline.get(i + 1);
				if (pos.z == 0) {
					g.setColor2D(0xff0000);
				} else {
					g.setColor2D(0x00ff00);
				}
				g.drawLine(pos.x, pos.y, pos2.x, pos2.y);
			}
		}
	}
	
	/**
	 * Advances the particles a fixed 0.025 per draw, and draws only while their life cycle is
	 * above 0.
	 */
	public void renderStars(Graphics g) {
		if(stars != null && stars.getLifeCycle() > 0) {
			stars.onUpdate(0.025f);
			stars.paint(g);
		}
	}

	/**
	 * 绘制位置在startPos到endPos之间的珠子
	 * @param g				外界传进的绘图句柄
	 * @param startPos		开始绘制的珠子位置
	 * @param endPos		终止绘制的珠子位置，包含此位置
	 */
	public void render(Graphics g, int startPos, int endPos) {
		// Both bounds are inclusive; balls at POS 0 or below are skipped as in the other render.
		for (Ball b : balls) {
			if (b.POS > 0 && !(b.POS < startPos) && !(b.POS > endPos)) {
				b.render(g);
			}
		}
	}

	public int getBallsSum() {
		return balls.size();
	}

	/**
	 * 判断俩线段是否相交 算法：
	 * 
	 * @param srcX
	 *            线段1的开始点X坐标
	 * @param srcY
	 *            线段1的开始点Y坐标
	 * @param dstX
	 *            线段1的结束点X坐标
	 * @param dstY
	 *            线段1的结束点Y坐标
	 * @param srcX2
	 *            线段2的开始点X坐标
	 * @param srcY2
	 *            线段2的开始点Y坐标
	 * @param dstX2
	 *            线段2的结束点X坐标
	 * @param dstY2
	 *            线段2的结束点Y坐标
	 * @return 如果两个线段相交，返回true；否则false
	 */
	public boolean cross(float srcX, float srcY, float dstX, float dstY,
			float srcX2, float srcY2, float dstX2, float dstY2) {
		// k is the cross product of the two direction vectors; 0 means parallel or collinear,
		// which counts as no crossing.
		float k = (dstX - srcX) * (dstY2 - srcY2) - (dstY - srcY)
				* (dstX2 - srcX2);
		if (k == 0) {
			// 平行
			return false;
		}
		float ky = srcY - srcY2;
		float kx = srcX - srcX2;
		// d1 and d2 are the positions along each segment where the lines meet, each in 0..1 when
		// inside. For (0,0)-(2,2) and (0,2)-(2,0): k = -8 and both are 0.5, so the segments cross.
		float d1 = ((dstX2 - srcX2) * ky - (dstY2 - srcY2) * kx) / k;
		float d2 = (ky * (dstX - srcX) - kx * (dstY - srcY)) / k;
		if (d1 >= 0 && d1 <= 1 && d2 >= 0 && d2 <= 1) {
			return true;
		}
		return false;
	}

}
