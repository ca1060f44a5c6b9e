package com.brivavan.engine.map;

/**
 * A map a MapManager can hold.
 */
public interface Map {
}
