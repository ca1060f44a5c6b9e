/*
 * Static helpers that coerce parsed values to float and convert degrees to radians.
 */
package com.my.game.zuma.level.json;

public class MathUtils {


    public static float asFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            Number number = (Number) value;
            return number.floatValue();
        } else {
            return defaultValue;
        }
    }

    public static float asFloat(Object value) {
        return asFloat(value, 0);
    }

    public static float toRadians(float angdeg) {
        // 0.017453292 is pi / 180, so 180 degrees gives about 3.1415927.
        return angdeg * 0.017453292f;
    }
}
