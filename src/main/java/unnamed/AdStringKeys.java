/*
 * Defines eight string constants, each produced by StringDecoder.decode from a pair of byte arrays
 * when the interface is first initialized, so the decoding work happens once and later reads get
 * the stored String.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * Interface fields are implicitly public static final, so the modifiers repeat the defaults;
 * because the values are computed calls rather than compile-time constants, reading any of them
 * triggers initialization of all eight.
 */
public interface AdStringKeys {
    public static final String KEY_0 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
