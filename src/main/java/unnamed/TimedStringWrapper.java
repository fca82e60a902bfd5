/*
 * Passes the input through StringTransformer.transform and returns its result unchanged, printing
 * the elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class TimedStringWrapper {
    public static String process(String input) {
        long start = System.currentTimeMillis();
        String result = StringTransformer.transform(input);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450188L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
