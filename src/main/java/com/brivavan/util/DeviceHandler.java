package com.brivavan.util;

/**
 * What the game asks of the device it runs on.
 */
public interface DeviceHandler {
	String getPackageName();

	int getSystemLanguage();

	int getVersionCode();

	void showDetails(String appPackageName);

	boolean isGooglePlayUser();

	String getIMEI();

	String[] getInstalledPackages();

	void addRewardPoints(int points);
}
