/*
 * Stand-in for the Google Mobile Ads SDK's banner view (an ad service is not rebuilt here): a
 * plain grey band where a banner would show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /** A banner is as wide as it may be and 50dp high, as a standard banner ad. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getSuggestedMinimumHeight());
    }

    /** No ad server answers, so the band keeps its plain colour. */
    public void loadAd() {
    }
}
