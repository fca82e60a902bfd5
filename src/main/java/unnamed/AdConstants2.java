/*
 * Groups shared constants in three nested interfaces: string keys that StringDecoder.decode builds
 * from byte-array pairs when the interface is initialized, and three int status codes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface AdConstants2 {
    /**
     * Each key is computed once, when ConfigKeys is first initialized, and then read as a plain
     * constant.
     */
    interface ConfigKeys {
        String KEY_1 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface StatusCodes {
        int CODE_FIRST = 1;
        int CODE_SECOND = 2;
        /**
         * CODE_DEFAULT is zero, so an int field left at Java's default value matches this code.
         */
        int CODE_DEFAULT = 0;
    }

    interface StringKeys {
        String KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
