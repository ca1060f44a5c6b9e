/*
 * Holds the game's shared tuning constants, prop and level tables, and the scoring state of the
 * current game. Static fields hold configuration, prices, prop counts and per-level star and score
 * records, while instance fields on a lazily created singleton track score, chain, combo and the
 * score multipliers. addBlastScore scores a blast, using ZumaScene, Blaster and Score to show
 * chain or combo text and charge energy, then passes the result to addScore. reset clears the
 * per-game values between games, and ballDead breaks the chain.
 */
package com.my.game.zuma;

import com.brivavan.engine.util.AntiCrackNum;
import com.my.game.zuma.anim.Score;
import com.my.game.zuma.core.Blaster;

public class Static {
    public static final int PROP_REORDER = 0;
    public static final int PROP_NEW3BALL = 1;
    public static final int PROP_LIGHTNING = 2;
    public static final int PROP_CLEAR = 3;
    public static final int PROP_PAUSE = 4;
    public static final int PROP_BACK = 5;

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
    public static final int CloudBall = 10;
    public static final int Dagger = 11;

    public static final int NO_BALL_SPEED = 0;
    public static final int NO_PROP_BACK = 1;
    public static final int NO_PROP_SLOW = 2;
    public static final int NO_PROP_PAUSE = 3;
    public static final int NO_PROP_AIM = 4;
    public static final int NO_PROP_BOMB = 5;
    public static final int NO_PROP_CLEAR = 6;
    public static final int NO_PROP_UNIV = 7;
    public static final int NO_PROP_LIGHT = 8;
    public static final int NO_LUCKY = 9;
    public static final int NO_CLOUD = 10;
    public static final int NO_DAGGER = 11;

    public static final int BACK_FORCE = 32;

    public static boolean TEST_ON = true;
    public static int firstPlayDate = 0;
    public static int lastShowRateDate = 0;
    public static boolean adRemoved = false;

    /**
     * Reads the level's stored value from levels; levelID must be within 0..23 and the slot must
     * already hold an AntiCrackNum, since the array starts with all null entries.
     */
    public static int getLevel(int levelID) {
        return levels[levelID].getValue();
    }

    public static final int[] levelPrice = {300, 300, 500, 500, 700, 700};

    public static int ColorSum = 4;
    public static int MAX_COLOR_SUM = 7;
    public static int sameColorProb = 20;
    /**
     * One frame at FPS 45, that is 1/45 of a second.
     */
    public static final float INTERVAL = 0.022222223f; // second
    public static boolean ENABLE_BGM = true;

    public static int multiMyGameScore = 0;
    public static int multiCompetitorGameScore = 0;

    public static final int BALL_RADIUS = 18;
    /**
     * Ball diameter, 36.
     */
    public static final int BALL_RADIUS2 = BALL_RADIUS * 2;

    public static boolean DEBUG_BALL = false;
    public static boolean DEBUG_RAIL = false;
    public static boolean DEBUG_GAP = false;
    public static boolean COMBO_GAP = false;
    public static boolean ROTATE_MODE = false;

    public static float VERY_SLOW_PERCENT = 0.90f;
    public static float SLOW_PERCENT = 0.70f;
    public static float FAST_PERCENT = 0.15f;
    public static float FF_PERCENT = 0.30f;
    public static float CHALLENGE_MAX_SPEED = 4.0f;

    public static int FAST_START_POS = 150;

    public static int BLASTER_RADIUS = 40;

    public static int SPEED_ADD_SUM = 120;

    public static int currStar = 0;

    public static final int[] propPrice = {100, 150, 200, 150, 50, 75};

    /**
     * Both arrays are allocated with 24 null slots; entries must be filled before they are read.
     */
    public static AntiCrackNum[] propSum = new AntiCrackNum[24];
    public static AntiCrackNum[] levels = new AntiCrackNum[24];

    public static int[] BALL_SPEED = new int[]{24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};
    public static int[] PROP_PERCENT = new int[]{5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75};
    public static int[] PROP_PERCENT_REAL = new int[]{12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
    public static int[] LUCKY = new int[]{12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};

    public static int PROP_AVAILABLE = 17;
    public static int TEMP_PROP_AVAILABLE = 6;

    /**
     * Evaluates to 11, the number of rows in price.
     */
    public static int PERMANENT_PROP_AVAILABLE = PROP_AVAILABLE - TEMP_PROP_AVAILABLE;

    /**
     * Matches the 15 columns of each price row and the length of BALL_SPEED, PROP_PERCENT,
     * PROP_PERCENT_REAL and LUCKY.
     */
    public static int PROP_MAXLEVEL = 15;

    // upgrade prices per permanent prop, one row per prop and one column per level
    public static int[][] price = { { 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 },  
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 800 , 1000 , 1200, 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600 , 2800 , 3000, 3200 , 3400, 3600 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 800 , 1000 , 1200, 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600 , 2800 , 3000, 3200 , 3400, 3600 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 }, 
    		{ 400 , 600 , 800, 1000 , 1200 , 1400 , 1600 , 1800 , 2000 , 2200 , 2400 , 2600, 2800 , 3000, 3200 } };

    public static int[] levelStoryStars = new int[108];
    /**
     * Sized three times LEVEL_SUM (324 = 3 * 108), while the star arrays hold one entry per level.
     */
    public static int[] levelStoryScores = new int[324];
    public static int[] levelChallengeStars = new int[108];
    public static int[] levelChallengeScores = new int[324];

    public int baseScore = 100;
    public int multiScore2Count = 0;
    public int multiScore2CountMax = 720;

    public int currChain = 0;
    public int maxChain = 0;
    public int currCombo = 0;
    public int maxCombo = 0;
    public int competitorMaxChain;
    public int competitorMaxCombo;

    public int totalScore = 0;
    public int gap = 0;
    public boolean gapState = false;
    public float multiScore = 1;
    public float multiScore2 = 0;

    public static final String REC_SHOP = "zuma_zodiac";
    private static Static instance;
    public static final int COIN_BASE = 100;
    public static final int SCORE_COIN_BASE = 20;
    public static final int LEVEL_SUM = 108;
    public static final int COLOR_ADD_SUM = 130;
    public int competitorGap;
    public static final int FPS = 45;

    public static int energyBallDelay = 360;

    /**
     * Creates the scoring instance on the first call and returns that same one afterwards.
     */
    public static Static getInstance() {
        if (instance == null) {
            instance = new Static();
        }
        return instance;
    }

    /**
     * Clears per-game scoring, including the two static multi scores; gapState, competitorGap and
     * the competitor chain and combo maxima keep their values.
     */
    public void reset() {
        baseScore = 100;
        currChain = 0;
        maxChain = 0;
        currCombo = 0;
        maxCombo = 0;
        totalScore = 0;
        gap = 0;
        multiScore = 1;
        multiScore2 = 0;
        multiScore2Count = 0;
        multiMyGameScore = 0;
        multiCompetitorGameScore = 0;
    }

    /**
     * Breaks the chain and drops multiScore back to 1; maxChain and the combo values are kept.
     */
    public void ballDead() {
        multiScore = 1;
        currChain = 0;
    }

    /**
     * Scores one blast of para balls. With combo 0 the score grows with the running chain: at
     * baseScore 100 and para 3, the first blast gives 300 + 0 and raises currChain to 1, the next
     * gives 300 + 100 = 400 and shows CHAIN * 1. With combo above 0 the score is para * baseScore
     * * (1 + combo), so para 3 and combo 2 give 900, and Blaster energy rises.
     */
    public int addBlastScore(int para, int combo) {
        int score = 0;
        if (combo == 0) {
            score = para * baseScore + baseScore * currChain++;
            if (maxChain < currChain) {
                maxChain = currChain;
            }
            if (currChain > 1) {
                ZumaScene.addAnimation(Score.newObject("CHAIN * " + (currChain - 1), 0xFFFFFF, Blaster.x, Blaster.y));
                addMyScore(2);
            } else {
                addMyScore(1);
            }
        } else {
            score = (para) * (baseScore * (1 + combo));
            if (maxCombo < combo) {
                maxCombo = combo;
            }
            ZumaScene.addAnimation(Score.newObject("COMBO * " + (combo), 0xFFFFFF, Blaster.x, Blaster.y));
            Blaster.instance.addEnergy();
            addMyScore(combo * 2);
        }
        // A gap set by setNumGap doubles only the next blast, then gapState is cleared.
        if (gapState) {
            score = score * 2;
            gapState = false;
            addMyScore(2);
        }

        // mode 1: challenge
        if (ZumaScene.instance.mode == 1) {
            // multiScore2 counts only while multiScore2Count is nonzero; the compound multiply
            // truncates back to int, so 900 * (1 + 0.5) gives 1350.
            float multi = getInstance().multiScore2Count == 0 ? 0 : multiScore2;
            score *= (multiScore + multi);
        }
        // The returned value is the unrounded score, while totalScore receives it rounded down to
        // a multiple of 10 by addScore.
        addScore(score);
        return score;
    }

    public int addScore(int score) {
        // Integer division drops the last digit toward zero, so 1355 becomes 1350 and -15 becomes
        // -10.
        score = score / 10 * 10;
        totalScore += score;
        return score;
    }

    public void clearComboAndChain() {
        currCombo = 0;
        currChain = 0;
    }

    public int getTotalScore() {
        return totalScore / 10 * 10;
    }

    /**
     * Stores the gap and arms gapState so the next addBlastScore doubles its score.
     */
    public void setNumGap(int gap) {
        this.gap = gap;
        gapState = true;
    }

    /**
     * Empty, so the calls in addBlastScore have no effect.
     */
    public void addMyScore(int s) {
    }

}
