/*
 * Measures character widths and font line metrics for one Paint and caches the widths. The
 * constructor reads the font metrics at once. getCharWidth measures a character on its first
 * request and answers later requests from the map. updateMetrics recomputes the line height and
 * ascent and empties the map, so it must be called after the paint's size or typeface changes, or
 * stale widths are returned.
 */
package com.telmeno.core.support.views.ticker;

import android.graphics.Paint;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

class CharWidthCache {
    /**
     * Keyed by character. Each width was measured with the paint's settings at that time and holds
     * only until the next updateMetrics.
     */
    private final Map<Character, Float> widthCache = new HashMap<>(256);
    private final Paint paint;

    private float lineHeight;
    private float ascent;

    CharWidthCache(Paint paint) {
        this.paint = paint;
        updateMetrics();
    }

    float getLineHeight() {
        long last = System.currentTimeMillis();
        float r =  lineHeight;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }

    void updateMetrics() {
        long last = System.currentTimeMillis();
        widthCache.clear();

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so top -20 and bottom 5 give lineHeight 25 and ascent 20.
        lineHeight = metrics.bottom - metrics.top;
        ascent = -metrics.top;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    float getCharWidth(char c) {
        long last = System.currentTimeMillis();
        // The null character is reported as zero width and is never measured or cached.
        if (c == 0) {
            long cost = System.currentTimeMillis()-last;
            if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        Float r = widthCache.get(c);
        if (r != null) {
            float width = r;
            long cost = System.currentTimeMillis()-last;
            if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            return width;
        }

        float width = paint.measureText(Character.toString(c));
        widthCache.put(c, width);
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return width;
    }

    float getAscent() {
        long last = System.currentTimeMillis();
        float r =  ascent;
        long cost = System.currentTimeMillis()-last;
        if(cost>1700735449427L) System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return r;
    }
}
