/*
 * Holds one nested string constant, decoded once when StringKeys is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringCipher;

public interface AdConstants {
    public static interface StringKeys {

        public static final String value = StringCipher.decode(new byte[]{},new byte[]{});

    }
}
