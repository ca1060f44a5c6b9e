// Stand-in for the Google Mobile Ads SDK: why an ad could not be loaded.
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {
}
