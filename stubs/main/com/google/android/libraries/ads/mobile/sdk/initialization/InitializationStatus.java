// Stand-in for the Google Mobile Ads SDK: the state handed to the initialisation listener.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface InitializationStatus {
}
