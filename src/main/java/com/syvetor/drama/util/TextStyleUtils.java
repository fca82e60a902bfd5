/*
 * Styles TextView text in two ways. highlightMatches wraps each literal occurrence of a pattern in
 * decoded markup pieces plus the shared highlightMarkup value and renders the result through
 * Html.fromHtml. setGradientText installs a vertical LinearGradient shader on the view's Paint and
 * then redraws.
 */
package com.syvetor.drama.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

public class TextStyleUtils {
    /**
     * Public, mutable and static, so any assignment changes the markup used by every later
     * highlightMatches call.
     */
    public static String highlightMarkup = StringDecoder.decode(new byte[] {}, new byte[] {});

    // Wraps every occurrence of the text in HTML markup and shows the result.
    public static void highlightMatches(String pattern, String fullText, TextView targetView) {
        // String.replace matches literally rather than as a regex, so pattern needs no escaping;
        // text outside the matches is still parsed as HTML.
        String highlighted = fullText.replace(pattern,
                StringDecoder.decode(new byte[] {}, new byte[] {}) + highlightMarkup
                        + StringDecoder.decode(new byte[] {}, new byte[] {}) + pattern
                        + StringDecoder.decode(new byte[] {}, new byte[] {}));
        targetView.setText(Html.fromHtml(highlighted));
    }

    public static void setGradientText(TextView textView, String startColor, String endColor) {
        // The gradient runs from y 0 down to the text size, with CLAMP holding the end color past
        // that height; parseColor throws IllegalArgumentException on unrecognized color strings.
        Shader gradient = new LinearGradient(0.0f, 0.0f, 0.0f, textView.getPaint().getTextSize(),
                Color.parseColor(startColor),
                Color.parseColor(endColor),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        // Setting a shader does not by itself redraw the view, so invalidate makes the change
        // show.
        textView.invalidate();
    }
}
