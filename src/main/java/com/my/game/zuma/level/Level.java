/*
 * Loads one level from a binary file named by its number into public fields, then serves the frog,
 * engine settings and rails from them. The file holds, in order, frog x, y and type, the rail
 * count, initial balls, total balls and color count as ints. For each rail it then holds a point
 * count followed by that many x, y, z float triples. loadLevel must run before the getters, which
 * only return what it stored.
 */
package com.my.game.zuma.level;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaScene;
import com.my.game.zuma.core.Blaster;
import com.my.game.zuma.core.Rail;
import com.my.game.zuma.core.RollEngine;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Level {

    public int level;

    private int railSum;
    public RollEngine.EngineParam param;
    public Rail[] rail;
    public int frogX, frogY, frogType;

    /**
     * In rotate mode each rail point is shifted by these offsets; on an 800 by 480 screen x gains
     * 160 and y loses 160.
     */
    public int railOffsetX = (Global.scrWidth - Global.scrHeight) / 2;
    public int railOffsetY = (Global.scrHeight - Global.scrWidth) / 2;

    public void loadLevel(int level) {
        this.level = level;
        try (DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + "level" + level + ".bin")) {
            frogX = dis.readInt();
            frogY = dis.readInt();
            frogType = dis.readInt();
            railSum = dis.readInt();
            param = new RollEngine.EngineParam();
            param.setInitBall(dis.readInt());
            param.setBallTotalSum(dis.readInt());
            param.setMaxBallColor(dis.readInt());

            rail = new Rail[railSum];
            for (int i = 0; i < railSum; i++) {
                int pointSum = dis.readInt();
                ArrayList<float[]> path = new ArrayList<>();
                for (int j = 0; j < pointSum; j++) {
                    float x = dis.readFloat();
                    float y = dis.readFloat();
                    float z = dis.readFloat();
                    if (Static.ROTATE_MODE) {
                        x += railOffsetX;
                        y += railOffsetY;
                    }
                    path.add(new float[]{x, y, z});
                }
                rail[i] = new Rail(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public Blaster getFrog(ZumaScene zumaScene) {
        return new Blaster(zumaScene, frogType, frogX, frogY);
    }

    public RollEngine.EngineParam getEngineParam() {
        return param;
    }

    public int getRailSum() {
        return railSum;
    }

    public Rail getRail(int n) {
        return rail[n];
    }

}
