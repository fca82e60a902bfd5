/*
 * Holds three public string keys, each decoded once when the JVM first initializes this class.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class Constants2 {

    public static final String KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
}
