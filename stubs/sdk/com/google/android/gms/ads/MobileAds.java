/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (not served as a jar; an ad service is not
 * rebuilt here). It only lets the app's start-up call run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** With no ad server behind it there is nothing to set up. */
    public static void initialize(Context context, String appId) {
    }
}
