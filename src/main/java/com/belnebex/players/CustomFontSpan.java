/*
 * Applies one asset typeface to the spanned text for both drawing and measuring, and turns on
 * subpixel text positioning. Loaded typefaces sit in a static cache shared by every span, so later
 * spans with the same key reuse one instance.
 */
package com.belnebex.players;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomFontSpan extends MetricAffectingSpan {
    /**
     * Holds up to 12 typefaces across all spans; beyond that the least recently used entry is
     * evicted.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);
    private Typeface typeface;

    public CustomFontSpan(final Context context, final String default_font) {
        typeface = typefaceCache.get(default_font);

        if (typeface == null) {
            // On a miss the asset is read through the application context, not the passed context,
            // and the same font file is loaded whatever the key.
            typeface = Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/Raleway-Bold.ttf");

            // Cache the loaded Typeface
            typefaceCache.put(default_font, typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        // Measuring with the same typeface and flags as drawing keeps the measured widths in step
        // with the drawn glyphs.
        textPaint.setTypeface(typeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
