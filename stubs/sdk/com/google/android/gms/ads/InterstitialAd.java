/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (an ad service is not rebuilt here).
 * There is no ad server behind it, so every request ends in "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i("Ads", "Interstitial requested: no fill");
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
