package com.my.game.zuma.core;

/**
 * A stretch of a rail, from start to end position, where balls are hidden from shots; an end of
 * 0 makes it inactive.
 */
public class Block {
	public float start;
	public float end;
}
