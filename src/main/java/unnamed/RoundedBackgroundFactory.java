/*
 * Builds a GradientDrawable with all four corners rounded equally, drawn either filled or as an
 * outline, and prints its build time when it exceeds a threshold.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.syvetor.vipgift.StringDecoder;

public class RoundedBackgroundFactory {

    public static GradientDrawable createRoundedDrawable(int cornerRadius, int color, boolean isFilled, int borderWidth) {
        long startTime = System.currentTimeMillis();
        // setCornerRadii takes an x and a y radius for each corner, hence eight equal values. For
        // example, a radius of 12 gives eight 12.0f entries.
        float[] cornerRadiiArray = new float[8];
        for (int i = 0; i < 8; i++) {
            cornerRadiiArray[i] = cornerRadius;
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cornerRadiiArray);

        if (isFilled) {
            drawable.setColor(color);
            // Filled mode ignores borderWidth because the stroke is zero width.
            drawable.setStroke(0, color);
        } else {
            // Outline mode leaves the interior see-through and draws a borderWidth stroke in
            // color.
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(borderWidth, color);
        }

        long endTime = System.currentTimeMillis();
        long timeCost = endTime - startTime;

        if (timeCost > 1700735450454L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return drawable;
    }
}
