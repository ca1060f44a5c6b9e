// Stand-in for the Google Mobile Ads SDK: why a full-screen ad could not be shown.
package com.google.android.libraries.ads.mobile.sdk.common;

public class FullScreenContentError {
}
