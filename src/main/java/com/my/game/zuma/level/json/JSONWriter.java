package com.my.game.zuma.level.json;

import java.io.Writer;

/**
 * org.json's streaming JSON writer, under this package for JSONStringer.
 */
public class JSONWriter extends org.json.JSONWriter {
    public JSONWriter(Writer w) {
        super(w);
    }
}
