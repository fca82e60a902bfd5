/*
 * Exposes one string constant, key, produced by StringDecoder when the interface initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantsHolder {
    public interface StringConstants {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
