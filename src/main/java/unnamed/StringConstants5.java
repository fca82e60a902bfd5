/*
 * Groups four lookup keys as interface constants, each computed once by StringDecoder.decode when
 * LookupKeys is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants5 {
    interface LookupKeys {
        String firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String thirdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fourthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
