package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * Holds one constant key name shared through this interface.
 */
public interface SettingKeys {
    String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
