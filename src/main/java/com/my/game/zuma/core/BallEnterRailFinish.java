package com.my.game.zuma.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class BallEnterRailFinish implements TweenCallback {
	public BallEnterRailFinish(Ball first, boolean isLeft) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		throw new UnsupportedOperationException("The game scene: play a level from level select to its result");
	}
}
