/*
 * Lets the tween engine read and write a Ball's position: getValues copies x, y and, for the XYR
 * type, getDegree into the array and returns how many slots it filled, while setValues writes
 * interpolated values back.
 */
package com.my.game.zuma.core;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Ball的动画操作
 * 
 *
 */
public class BallAccessor implements TweenAccessor<Ball> {
	
	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;
	public static final int POSITION_XYR = 4;

	@Override
	public int getValues(Ball target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X:
			returnValues[0] = target.x;
			return 1;
		case POSITION_Y:
			returnValues[0] = target.y;
			return 1;
		case POSITION_XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		case POSITION_XYR:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			returnValues[2] = target.getDegree();
			return 3;

		default:
			break;
		}
		// Unknown tween types fill nothing and return -1 to the tween engine.
		return -1;
	}

	@Override
	public void setValues(Ball target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setXYNotDegress(newValues);
			break;
		case POSITION_XYR:
			target.setXYNotDegress(newValues);
			// Only the XYR type makes this follow-up call, which passes the moved ball to its
			// engine's nextBallUpdatePos.
			target.getEngine().nextBallUpdatePos(target);
			break;
		}
	}

}
