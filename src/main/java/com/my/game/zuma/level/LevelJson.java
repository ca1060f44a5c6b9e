/*
 * Reads a level layout from a JSON file chosen by scene and level, and answers the frog, rail
 * count and rail points from the first object of the parsed list. Ball settings come from
 * LevelData tables instead. loadLevel must succeed before any getter, since each one reads
 * layoutArray. Values are converted through their string form, so both numbers and numeric strings
 * are accepted.
 */
package com.my.game.zuma.level;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.my.game.zuma.LevelData;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Blaster;
import com.my.game.zuma.core.Rail;
import com.my.game.zuma.core.RollEngine;
import com.my.game.zuma.level.json.JSONUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LevelJson {

    public int scene;
    public int level;
    private List layoutArray;


    public boolean loadLevel(int scene, int level) {
        this.scene = scene;
        this.level = level;
        try {
            String line = "";
            // The level number is zero-padded to two digits, so scene 2 level 5 opens
            // 2/level05.json under the root.
            System.out.println("LevelJson.loadLevel()" + Sys.defRoot + scene + "/level" + ((level < 10) ? "0" : "") + level + ".json");
            DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + scene + "/level" + ((level < 10) ? "0" : "") + level + ".json");
            BufferedReader br = new BufferedReader(new InputStreamReader(dis));
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no newline between them before the whole text is parsed.
            while (true) {
                line = br.readLine();
                if (line != null) {
                    sb.append(line);
                }else {
                    break;
                }
            }
            dis.close();
            layoutArray = JSONUtils.listFromJSONString(sb.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public float toFloat(Object o) {
        return Float.parseFloat(o.toString());
    }

    public int toInt(Object o) {
        return Integer.parseInt(o.toString());
    }


    public Blaster getFrog(ZumaScene zumaScene) {
        Map map = (Map) ((Map) layoutArray.get(0)).get("frog");
        return new Blaster(zumaScene, toInt(map.get("frogtype")), toFloat(map.get("x")), toFloat(map.get("y")));
    }


    public RollEngine.EngineParam getEngineParam() {
        Map map = (Map) ((Map) layoutArray.get(0)).get("engine");
        RollEngine.EngineParam param = new RollEngine.EngineParam();
        // Tables are indexed scene * 18 + level, so scene 1 level 3 reads entry 21; scene mode 1
        // sets an unlimited total of Integer.MAX_VALUE.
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
        return toInt(((Map) layoutArray.get(0)).get("railnum"));
    }


    public Rail getRail(int n) {
        // Rail keys are one-based, so getRail(0) reads rail1; each point keeps only x and y.
        List list = (List) ((Map) layoutArray.get(0)).get("rail" + (n + 1));
        Vector points = new Vector<>();
        for (Object point : list) {
            points.addElement(new double[]{toFloat(((Map) point).get("x")), toFloat(((Map) point).get("y"))});
        }
        return new Rail(points, false);
    }
}
