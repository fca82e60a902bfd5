/*
 * Holds three string constants, one private and two public, each produced once at class load by
 * StringDecoder.decode.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class AdConstants3 {
    private static final String privateKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String publicKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String algorithmName = StringDecoder.decode(new byte[]{}, new byte[]{});
}
