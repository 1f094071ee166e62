// Stand-in for the Google Mobile Ads SDK, which is not served here: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is nothing to set up, so completion is reported at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
