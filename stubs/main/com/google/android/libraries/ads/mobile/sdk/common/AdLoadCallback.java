// Stand-in for the Google Mobile Ads SDK: the listener of an ad load.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<AdT> {
    default void onAdLoaded(AdT ad) {
    }

    default void onAdFailedToLoad(LoadAdError error) {
    }
}
