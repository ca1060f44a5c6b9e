package com.brivavan.engine.util;

/**
 * Answer of a platform request, such as an interstitial ad: 0 done, other codes as the platform
 * defines them.
 */
public interface Callback {
	void callback(int code);
}
