/*
 * Declares the platform services the game asks its host for: dialogs, sharing, purchases, offers,
 * ads, toasts, splash and deferred initialization, plus device and package details. It extends
 * DeviceHandler and redeclares several of its methods.
 */
package com.my.game.zuma;

import com.brivavan.engine.util.Callback;
import com.brivavan.util.DeviceHandler;

public interface IZumaHandler extends DeviceHandler {

	void showConfirmDialog(String[] msg, CatCallback callback);
	
	void shareGame();

	void shareGameFacebook();

	void shareGameTwitter();

	void buy(int value);

	void enterTapJoyOffers();

	String getModel();

	@Override
	String getPackageName();

	@Override
	int getSystemLanguage();

	@Override
	int getVersionCode();

	String getVersionName();

	void hideSplash();

	void laterInit();

	void notifyEvents(String... msg);

	@Override
	void showDetails(String appPackageName);

	void showEnterShopDialog(String name);

	void showExitDialog();

	void showInterstitialAd(Callback callback);

	boolean isRewardedAdLoaded();

	void showToast(String msg);
}
