package com.my.game.zuma.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Ends the flight of a shot onto the rail (the tween addBallToList starts, whose user data is the
 * engine): the shot is unlocked, its match with the chain is resolved, the balls after it are
 * moved out of its way, and the shooter may fire again.
 */
public class BallEnterRailFinish implements TweenCallback {
	public BallEnterRailFinish(Ball first, boolean isLeft) {
		// The shot itself is the tween's target, and blastBall finds its neighbours from there.
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		RollEngine engine = (RollEngine) source.getUserData();
		Ball shot = (Ball) ((Tween) source).getTarget();
		shot.unlockPosition();
		if (!engine.blastBall(shot, 0, true, true)) {
			engine.nextBallUpdatePos(shot);
		}
		engine.nextBallBegin();
	}
}
