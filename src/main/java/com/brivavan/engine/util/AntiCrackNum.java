package com.brivavan.engine.util;

/**
 * An int kept in memory masked with a per-instance key, so that memory scanners do not find the
 * plain value. toString gives the value.
 */
public class AntiCrackNum {
	private final int key = (int) (Math.random() * Integer.MAX_VALUE);
	private int masked = key;

	public int getValue() {
		return masked ^ key;
	}

	public void setValue(int value) {
		masked = value ^ key;
	}

	public void addValue(int value) {
		setValue(getValue() + value);
	}

	public void subValue(int value) {
		setValue(getValue() - value);
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
