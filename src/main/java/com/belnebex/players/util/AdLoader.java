/*
 * Wraps one InterstitialAd built for the given context. load installs an AdListener that passes
 * load success or failure on to the listener, then starts the request; nothing here shows the ad.
 */
package com.belnebex.players.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests one interstitial ad and reports the answer to the listener, if one is set.
 */
public class AdLoader {
    private InterstitialAd interstitialAd;
    private LoaderListener listener;

    public interface LoaderListener {
        void onLoaded();

        void onFailed();
    }

    public AdLoader(Context context) {
        interstitialAd = new InterstitialAd(context);
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void load() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener field is read when the callback fires, not when load ran, so a
                // listener set after load still gets the answer.
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        interstitialAd.loadAd();
    }
}
