/*
 * Converts sizes between pixels and density-independent units using the system display density,
 * which is read once when the class loads and shared by both conversions.
 */
package unnamed;

import android.content.res.Resources;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtils {
    /**
     * Stays 1.0 when no system resources are available, so both conversions then just round the
     * input.
     */
    private static float density = 1.0f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int pxToDp(float pxValue) {
        long startTime = System.currentTimeMillis();
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest whole number;
        // e.g. 31 px at density 2.0 gives 15.5 + 0.5 = 16.0, so 16 dp.
        int result = (int) (pxValue / density + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450196L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static int dpToPx(float dpValue) {
        long startTime = System.currentTimeMillis();
        // e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        int result = (int) (dpValue * density + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450196L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
