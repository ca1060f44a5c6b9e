package com.my.game.zuma.level.json;

import org.json.JSONArray;

import java.util.List;

/**
 * JSON text to plain Java collections: arrays become Lists, objects Maps.
 */
public class JSONUtils {
    public static List listFromJSONString(String json) {
        return new JSONArray(json).toList();
    }
}
