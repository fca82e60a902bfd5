/*
 * Holds three shared string constants, each produced by StringDecoder when the interface is first
 * initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants6 {

    String sourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    String prefixLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
    String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
}
