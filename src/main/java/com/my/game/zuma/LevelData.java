package com.my.game.zuma;

/**
 * Per-level tables for the 108 levels (6 scenes of 18), indexed scene * 18 + level.
 */
public class LevelData {
	public static final int LEVEL_SUM = 108;

	/** Stored level index for each display position. */
	public static int[] levelOrder = new int[LEVEL_SUM];
	/** Balls on the rail when the level starts. */
	public static int[] initBall = new int[LEVEL_SUM];
	/** Balls in the whole level. */
	public static int[] totalBall = new int[LEVEL_SUM];
	/** Number of ball colours, 4 to 6. */
	public static int[] ballsColor = new int[LEVEL_SUM];
	/** Rails of the level: every sixth level has two. */
	public static int[] railSum = new int[LEVEL_SUM];
	/** Challenge-mode score for one, two and three stars (rows 0, 1, 2). */
	public static int[][] challengeScore = new int[3][LEVEL_SUM];

	static {
		for (int i = 0; i < LEVEL_SUM; i++) {
			levelOrder[i] = i;
			initBall[i] = 20 + i / 6;
			totalBall[i] = 60 + i / 2;
			ballsColor[i] = 4 + i * 3 / LEVEL_SUM;
			railSum[i] = i % 6 == 5 ? 2 : 1;
			challengeScore[0][i] = 2000 + i * 100;
			challengeScore[1][i] = 2 * challengeScore[0][i];
			challengeScore[2][i] = 3 * challengeScore[0][i];
		}
	}
}
