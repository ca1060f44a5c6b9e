/*
 * Gives rolling balls random props. produceProp makes five independent rolls against the level's
 * prop chance table; each success applies one prop type through Ball.setPropType on the whole
 * list.
 */
package com.my.game.zuma.core;

import com.brivavan.engine.util.Tool;
import com.my.game.zuma.Static;

import java.util.LinkedList;

public class PropTrigger {
	public PropTrigger() {

	}

	/**
	 * Returns at once on an empty list. A later success overwrites an earlier one, so BombProp
	 * wins over AimProp, PauseProp, SlowProp and BackProp.
	 */
	public void produceProp(LinkedList<Ball> balls) {
		if (balls.isEmpty())
			return;
		// This roll's result is discarded; it only advances the random sequence.
		Tool.getRandom(1000);
		if (Tool.getRandom(1000) > 1000
				- Static.PROP_PERCENT_REAL[Static
						.getLevel(1)]) {
			Ball.setPropType(balls, Ball.BackProp);
		}
		if (Tool.getRandom(1000) > 1000
				- Static.PROP_PERCENT_REAL[Static.getLevel(2)]) {
			Ball.setPropType(balls, Ball.SlowProp);
		}
		if (Tool.getRandom(1000) > 1000
				- Static.PROP_PERCENT_REAL[Static
						.getLevel(3)]) {
			Ball.setPropType(balls, Ball.PauseProp);
		}
		if (Tool.getRandom(1000) > 1000
				- Static.PROP_PERCENT_REAL[Static
						.getLevel(4)]) {
			Ball.setPropType(balls, Ball.AimProp);
		}
		if (Tool.getRandom(1000) > 1000
				- Static.PROP_PERCENT_REAL[Static
						.getLevel(5)]) {
			Ball.setPropType(balls, Ball.BombProp);
		}
	}
}
