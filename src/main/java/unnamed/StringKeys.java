/*
 * Declares one interface constant, which is decoded when the interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringKeys {
    String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
