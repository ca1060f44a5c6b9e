/*
 * Holds the ad application and interstitial ad unit identifiers as shared constants.
 */
package com.brivavan.util;

public class StaticVariables {
	public static final String AppId = "ca-app-pub-0000000000000000~0000000000";
	public static final String InterstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";

}
