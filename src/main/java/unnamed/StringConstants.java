/*
 * Groups four string constants in nested interfaces; each field is implicitly public static final
 * and is decoded when its interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants {

    interface Tags {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface NestedKeys {
            String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface Keys {
        String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface SubKeys {
            String VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
