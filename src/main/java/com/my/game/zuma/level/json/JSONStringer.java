package com.my.game.zuma.level.json;

import java.io.StringWriter;

/**
 * JSONStringer adds behaviour to a JSONWriter to return the JSON as a String object.
 */
public class JSONStringer extends JSONWriter {
    public JSONStringer() {
        super(new StringWriter());
    }

    /**
     * Retrieve the JSON encoded string for the parsed value.
     *
     * @return The encoded JSON.
     */
    public String toString() {
        // Gives the written text only in mode 'd'; any other mode returns null.
        if (mode == 'd')
            return writer.toString();
        else
            return null;
    }
}
