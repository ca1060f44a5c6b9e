/*
 * Builds a level from a point path handed in by the caller instead of a file, using scene and
 * level only to pick ball settings from LevelData tables. In the flip and rotate modes a second
 * rail is made by mirroring the same path. loadLevel must run first, since getRail reads the
 * stored path and mode.
 */
package com.my.game.zuma.level;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Tool;
import com.my.game.zuma.LevelData;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Blaster;
import com.my.game.zuma.core.Rail;
import com.my.game.zuma.core.RollEngine;

import java.util.Vector;

public class LevelDrag extends LevelJson {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_XFLIP = 1;
    public static final int MODE_XROTATE = 2;

    public Vector<double[]> path;

    //模式  0正常  1X翻转  2:X旋转180
    public int mode;

    /**
     * Keeps only x and y of each point, widened to double, and reports success.
     */
    public boolean loadLevel(Vector<float[]> path, int mode, int scene, int level) {
        this.scene = scene;
        this.level = level;

        this.path = new Vector<>();
        for (float[] point : path) {
            this.path.add(new double[]{point[0], point[1]});
        }
        this.mode = mode;
        return true;
    }

    public float toFloat(Object o) {
        return Float.parseFloat(o.toString());
    }

    public int toInt(Object o) {
        return Integer.parseInt(o.toString());
    }


    public Blaster getFrog(ZumaScene zumaScene) {
        // The random bounds shrink by 180 and the result shifts by 90; on an 800-wide screen the x
        // bound passed is 620.
        return new Blaster(zumaScene, 0, Tool.getRandom(Global.scrWidth - 180) + 90, Tool.getRandom(Global.scrHeight - 180) + 90);
    }


    public RollEngine.EngineParam getEngineParam() {
        RollEngine.EngineParam param = new RollEngine.EngineParam();
        param.setInitBall(LevelData.initBall[scene * 18 + level]);
        if (ZumaScene.instance.mode == 1) {
            param.setBallTotalSum(Integer.MAX_VALUE);
        } else {
            param.setBallTotalSum(LevelData.totalBall[scene * 18 + level]);
        }
        param.setMaxBallColor(LevelData.ballsColor[scene * 18 + level]);
        return param;
    }

    public int getRailSum() {
        // Mirrored modes give two rails, index 0 the original path and index 1 the mirror,
        // ignoring the table count.
        if (mode != MODE_NORMAL) {
            return 2;
        }
        return toInt(LevelData.railSum[scene * 18 + level]);
    }


    public Rail getRail(int n) {

        // Mirrors across the vertical centre line: with width 800, x 100 becomes 700 while y
        // stays.
        if (mode == MODE_XFLIP && n == 1) {
            Vector points = new Vector<>();
            for (int i = 0; i < path.size(); i++) {
                points.add(new double[]{Global.scrWidth - path.get(i)[0], path.get(i)[1]});
            }
            return new Rail(points, true);
        }

        // Mirroring both axes turns the path 180 degrees about the screen centre.
        if (mode == MODE_XROTATE && n == 1) {
            Vector points = new Vector<>();
            for (int i = 0; i < path.size(); i++) {
                points.add(new double[]{Global.scrWidth - path.get(i)[0], Global.scrHeight - path.get(i)[1]});
            }
            return new Rail(points, true);
        }

        // Index 0, and any index in normal mode, reuses the stored point arrays rather than
        // copying them.
        Vector points = new Vector<>();
        for (int i = 0; i < path.size(); i++) {
            points.add(path.get(i));
        }
        return new Rail(points, true);
    }
}
