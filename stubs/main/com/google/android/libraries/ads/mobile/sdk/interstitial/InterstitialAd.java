// Stand-in for the Google Mobile Ads SDK: every load delivers an interstitial, and showing it reports
// at once that the user dismissed it. No ad is fetched or drawn.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class InterstitialAd {
    private InterstitialAdEventCallback eventCallback;

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setAdEventCallback(InterstitialAdEventCallback callback) {
        eventCallback = callback;
    }

    public void show(Activity activity) {
        if (eventCallback != null) {
            eventCallback.onAdDismissedFullScreenContent();
        }
    }
}
