/*
 * Reacts to the result of a shot: blastTrigger asks Static for the score of a blast, shows it as a
 * floating "+score" label at the given point, and adds more treasure animations as the score
 * grows, while notBlastTrigger clears the combo and chain counters.
 */
package com.my.game.zuma.core;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.anim.Score;
import com.my.game.zuma.anim.Treasures;

/**
 * 对于消除结果的处理
 * 
 *
 */
public class BallTrigger {

	/**
	 * Holds the values 0 to 6 twice; a random index into these 14 entries picks the value passed
	 * as the second Treasures argument.
	 */
	public int[] randomList = { 0, 1, 2, 3, 4, 5, 6, 0, 1, 2, 3, 4, 5, 6 };

	public void blastTrigger(int blastBallNum, int nextBallNum, float x, float y,
			int nextBlastTrigger) {
		int score = Static.getInstance().addBlastScore(nextBallNum, nextBlastTrigger);
		ZumaScene.addAnimation(Score.newObject("+" + score, 0xffffff, x, y));

		// The thresholds add up rather than exclude each other: a score of 2500 passes the 500,
		// 1000 and 2000 checks and spawns three treasures, while 6000 spawns five.
		if (score > 500) {
			int i = Tool.getRandom(randomList.length);
			// Each treasure starts up to 30 units off the blast point on each axis and gets
			// Blaster's position as its last two arguments.
			ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures",
					randomList[i], true, x + Tool.getRandomIn(-30, 30), y + Tool.getRandomIn(-30, 30), Blaster.x,
					Blaster.y));
		}
		if (score > 1000) {
			int i = Tool.getRandom(randomList.length);
			ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures",
					randomList[i], true, x + Tool.getRandomIn(-30, 30), y + Tool.getRandomIn(-30, 30), Blaster.x,
					Blaster.y));
		}
		if (score > 2000) {
			int i = Tool.getRandom(randomList.length);
			ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures",
					randomList[i], true, x + Tool.getRandomIn(-30, 30), y + Tool.getRandomIn(-30, 30), Blaster.x,
					Blaster.y));
		}
		if (score > 3000) {
			int i = Tool.getRandom(randomList.length);
			ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures",
					randomList[i], true, x + Tool.getRandomIn(-30, 30), y + Tool.getRandomIn(-30, 30), Blaster.x,
					Blaster.y));
		}
		if (score > 5000) {
			int i = Tool.getRandom(randomList.length);
			ZumaScene.addAnimation(Treasures.newObject(Sys.spriteRoot + "treasures",
					randomList[i], true, x + Tool.getRandomIn(-30, 30), y + Tool.getRandomIn(-30, 30), Blaster.x,
					Blaster.y));
		}

	}

	public void notBlastTrigger() {
		Static.getInstance().clearComboAndChain();
	}

}
