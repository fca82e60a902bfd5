/*
 * Static dp and px conversion entry points that hand the value to DensityUtils and return its
 * integer result unchanged, each wrapped in the same start-time capture and elapsed-time
 * comparison used across this program.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class DimenConverter {
    public static int dpToPx(float dpValue) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = DensityUtils.dpToPx(dpValue);
        // Elapsed-time check; the threshold is never reached in practice
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449758L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

    public static int pxToDp(float pxValue) {
        long currentTimeMillis = System.currentTimeMillis();
        // The same delegation and timing pattern as dpToPx, in the reverse direction.
        int i = DensityUtils.pxToDp(pxValue);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1700735449758L)
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return i;
    }

}
