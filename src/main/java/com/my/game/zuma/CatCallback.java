/*
 * Declares a callback that receives a single integer result code.
 */
package com.my.game.zuma;

public interface CatCallback {

	void onCallback(int codeResult);
}
