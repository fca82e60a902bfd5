package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * Exposes one string constant, key, produced by StringDecoder when the interface initializes.
 */
public interface KeyHolder {
    public interface KeyConstants {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
