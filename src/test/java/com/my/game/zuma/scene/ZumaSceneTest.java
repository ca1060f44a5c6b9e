/*
 * Each test deletes the save and turns off the loading screen. It then renders until the cover's
 * main menu and opens level select. play starts a level through startGame, then renders until
 * loading reaches 100 and the shared bridge engine reaches NormalState. The tests then set ball
 * colours, props and counts directly, pause the chain when a shot must land where aimed, and
 * render until the result shows. Stars are read back from the save record to prove a win or loss
 * was stored.
 */
package com.my.game.zuma.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.testsupport.HeadlessGdx;
import com.my.game.zuma.IZumaHandlerAdapter;
import com.my.game.zuma.LevelData;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaCover;
import com.my.game.zuma.ZumaMain;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Ball;
import com.my.game.zuma.core.Blaster;
import com.my.game.zuma.core.RollEngine;
import com.my.game.zuma.core.RollEngine.EngineState;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.LinkedList;

/**
 * A level played as the program joins it: level select starts it through ZumaCover.startGame,
 * ZumaMain frames load and run it, touches reach the scene as HUD presses.
 */
public class ZumaSceneTest {
	private ZumaMain main;
	private ZumaScene scene;

	@Before
	public void freshStart() {
		HeadlessGdx.start();
		Gdx.files.local("brivavan/zuma1/zuma_zodiac").delete();
		SimpleGame.showLoading = false;
		main = new ZumaMain(new IZumaHandlerAdapter());
		main.create();
		main.render();
		for (int i = 0; i < 300 && main.game.cover.state != ZumaCover.MAIN_MENU; i++) {
			main.render();
		}
		main.game.cover.setState(ZumaCover.LEVEL_SELECT);
		scene = main.game.scene;
	}

	private void play(int level, int mode) {
		main.game.cover.startGame(level, mode);
		// Up to 300 frames are spent loading, then up to 2000 more while the chain rolls in.
		for (int i = 0; i < 300 && SimpleGame.loadingProgress < 100; i++) {
			main.render();
		}
		assertEquals(100, SimpleGame.loadingProgress);
		for (int i = 0; i < 2000 && RollEngine.bridge.engineState != EngineState.NormalState; i++) {
			main.render();
		}
		assertEquals(EngineState.NormalState, RollEngine.bridge.engineState);
	}

	private void frames(int max, boolean untilResult) {
		for (int i = 0; i < max && !(untilResult && scene.showResult); i++) {
			main.render();
		}
	}

	/**
	 * The press and the release each get their own frame.
	 */
	private void tap(float x, float y) {
		main.game.HUDPointerPressed(x, y, 0);
		main.render();
		main.game.HUDPointerReleased(x, y, 0);
		main.render();
	}

	/** Loads the shot with colour id and fires it at the chain's ball nearest to the shooter. */
	private Ball shootNearest(LinkedList<Ball> balls, int id) {
		Ball near = null;
		for (Ball b : balls) {
			// POS above 0 keeps only balls already on the track. The nearest is measured from the
			// shooter's static position.
			if (b.POS > 0 && (near == null || b.getDistance(Blaster.x, Blaster.y) < near.getDistance(Blaster.x, Blaster.y))) {
				near = b;
			}
		}
		scene.frog.setBallId(id);
		// Clearing the prop makes the shot a plain ball of the given colour.
		scene.frog.bulletBall[0].clearProp();
		main.game.HUDPointerPressed(near.x, near.y, 0);
		main.game.HUDPointerReleased(near.x, near.y, 0);
		return near;
	}

	/**
	 * Reads the int at byte 4 + level * 8, which is byte 28 for level 3.
	 */
	private int storedStoryStars(int level) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				new DataBasePhone("brivavan/zuma1/", "zuma_zodiac").getRec()));
		in.readInt();
		in.skipBytes(level * 8);
		return in.readInt();
	}

	@Test
	public void levelLoadsInNineteenStepsWithEveryRailAndRollsIn() {
		// A leftover score of 990 must be reset to 0 by starting the level.
		Static.getInstance().totalScore = 990;
		int[] steps = { 0 };
		// The subclass counts loadResource calls before play starts, so the count covers the whole
		// load of level 5, a two-rail level.
		main.game.scene = new ZumaScene(main.game) {
			@Override
			public void loadResource() {
				steps[0]++;
				super.loadResource();
			}
		};
		scene = main.game.scene;
		play(5, 0);
		assertEquals(19, steps[0]);
		assertEquals(LevelData.railSum[5], scene.engines.length);
		assertEquals(2, scene.engines.length);
		for (RollEngine e : scene.engines) {
			assertTrue(e.rail.getLastPos() > 1000);
			assertTrue(e.balls.getLast().POS > 0);
		}
		assertSame(Blaster.instance, scene.frog);
		assertEquals(0, Static.getInstance().totalScore);
	}

	@Test
	public void shotMakingThreeOfAColourClearsThemAndScores() {
		play(0, 0);
		LinkedList<Ball> balls = scene.engines[0].balls;
		// Alternating colours 0 and 1 leave no run of three, so only the shot and the two balls
		// set to 2 can match.
		for (int i = 0; i < balls.size(); i++) {
			balls.get(i).setId(i % 2);
		}
		// the chain holds still, so the shot meets the ball it is aimed at
		RollEngine.pauseProp();
		Ball near = shootNearest(balls, 2);
		// The neighbour is the next ball, or the one before when the target is last, so the shot
		// makes three of colour 2.
		Ball next = balls.get(balls.indexOf(near) + (near == balls.getLast() ? -1 : 1));
		near.setId(2);
		next.setId(2);
		frames(60, false);
		assertFalse(balls.contains(near));
		assertFalse(balls.contains(next));
		assertTrue(Static.getInstance().totalScore >= 300);
	}

	/** The first ball with POS above 0 at least d pixels from every given ball. */
	private static Ball farFrom(LinkedList<Ball> balls, float d, Ball... others) {
		// The label moves to the next candidate as soon as one given ball is too close. null means
		// no ball qualifies.
		next: for (Ball b : balls) {
			for (Ball o : others) {
				if (b.POS <= 0 || b.getDistance(o.x, o.y) < d) {
					continue next;
				}
			}
			return b;
		}
		return null;
	}

	@Test
	public void colourClearTakesThatColourWithItsOwnBombsOnce() {
		play(0, 0);
		RollEngine engine = scene.engines[0];
		LinkedList<Ball> balls = engine.balls;
		// no new balls, and the chain holds still
		engine.param.outSum = engine.param.ballSum;
		RollEngine.pauseProp();
		for (int i = 0; i < balls.size(); i++) {
			balls.get(i).setId(i % 2 == 0 ? 0 : 2);
		}
		// a bomb of the cleared colour with one of that colour beside it, scanned after it
		Ball bomb = balls.get(balls.size() - 3);
		Ball beside = balls.get(balls.size() - 2);
		bomb.setId(1);
		beside.setId(1);
		bomb.clearProp();
		bomb.setPropType(Ball.BombProp);
		// Twice the bomb radius puts the second bomb outside the first blast, so it must survive.
		Ball otherBomb = farFrom(balls, Ball.bombRadius * 2, bomb);
		otherBomb.clearProp();
		otherBomb.setPropType(Ball.BombProp);
		Ball last = farFrom(balls, Ball.bombRadius * 2, bomb, otherBomb);
		last.setId(3);
		LinkedList<Ball> before = new LinkedList<Ball>(balls);
		int score = Static.getInstance().totalScore;

		// the clear shot hands each engine a copy of the ball it touched
		engine.ballColorToClear = bomb.clone();
		frames(60, false);
		// removeAll leaves in before only the balls that went. Each scored 200, so the score rises
		// by 200 times their count.
		before.removeAll(balls);
		assertTrue(before.contains(beside));
		assertTrue(balls.contains(otherBomb));
		assertEquals(score + 200 * before.size(), Static.getInstance().totalScore);

		// Colour 3 is only on last, so this second clear removes just that ball and adds one more
		// 200.
		last.clearProp();
		engine.ballColorToClear = last.clone();
		frames(60, false);
		assertFalse(balls.contains(last));
		assertEquals(score + 200 * (before.size() + 1), Static.getInstance().totalScore);
	}

	@Test
	public void clearingEveryBallWinsStoresStarsUnlocksAndReturnsToLevelSelect() throws Exception {
		// Level 3 reads -1 on a fresh save and must read 0 after level 0 is won.
		assertEquals(-1, Static.levelStoryStars[3]);
		play(0, 0);
		RollEngine engine = scene.engines[0];
		// Every ball has come out and every ball is colour 0, so one colour-0 shot can clear the
		// chain.
		engine.param.outSum = engine.param.ballSum;
		for (Ball b : engine.balls) {
			b.setId(0);
		}
		shootNearest(engine.balls, 0);
		frames(1500, true);
		assertTrue(scene.showResult);
		assertTrue(scene.victory);
		assertTrue(Static.levelStoryStars[0] >= 1);
		assertEquals(0, Static.levelStoryStars[3]);
		// The stars are checked in the save only after this tap closes the result.
		tap(400, 240);
		assertEquals(Static.levelStoryStars[0], storedStoryStars(0));
		assertSame(main.game.cover, main.game.currSubSys);
		assertEquals(ZumaCover.LEVEL_SELECT, main.game.cover.state);
	}

	@Test
	public void chainReachingTheEndFails() throws Exception {
		play(0, 0);
		frames(6000, true);
		assertTrue(scene.showResult);
		assertFalse(scene.victory);
		assertEquals(0, Static.currStar);
		assertEquals(0, Static.levelStoryStars[0]);
		tap(400, 240);
		assertEquals(0, storedStoryStars(0));
		assertSame(main.game.cover, main.game.currSubSys);
	}

	@Test
	public void consumableIsSpentSavedAndApplied() throws Exception {
		play(0, 0);
		int before = Static.propSum[Static.PROP_PAUSE].getValue();
		// Button areas come from frame 0 of UI_Game, where the prop sits at index 1 + its number.
		CollisionArea button = new Playerr(Sys.spriteRoot + "UI_Game", true, true).getFrame(0)
				.getReformedCollisionAreas()[1 + Static.PROP_PAUSE];
		tap(button.centerX(), button.centerY());
		assertEquals(before - 1, Static.propSum[Static.PROP_PAUSE].getValue());
		// Spending writes the save record, which setup had deleted.
		assertTrue(new DataBasePhone("brivavan/zuma1/", "zuma_zodiac").exists());
		for (int i = 0; i < 300 && RollEngine.bridge.engineState != EngineState.PauseState; i++) {
			main.render();
		}
		assertEquals(EngineState.PauseState, RollEngine.bridge.engineState);
	}

	@Test
	public void challengeNeverRunsOutOfBallsAndScoresStarsByThresholds() {
		play(0, 1);
		RollEngine engine = scene.engines[0];
		// outSum is past the level's total, yet in challenge mode the chain keeps taking in balls
		// and ballFinish stays false.
		engine.param.outSum = LevelData.totalBall[0] + 1;
		Ball first = engine.balls.getFirst();
		frames(60, false);
		assertNotSame(first, engine.balls.getFirst());
		assertFalse(engine.ballFinish);
		// For level 0 the index is 1, the second threshold, and a score exactly on it ends with 2
		// stars.
		Static.getInstance().totalScore = Static.levelChallengeScores[scene.levelNo * 3 + 1];
		RollEngine.bridge.engineState = EngineState.OverState;
		frames(1000, true);
		assertTrue(scene.showResult);
		assertEquals(2, Static.currStar);
		assertEquals(2, Static.levelChallengeStars[scene.levelNo]);
		// the run's score leaves the level's thresholds as they were
		assertEquals(LevelData.challengeScore[2][0], Static.levelChallengeScores[0]);
	}
}
