/*
 * Holds string fields whose values are computed at runtime by passing pairs of byte arrays to
 * StringDecoder.decode, with one field on the outer interface and eight on a nested one.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

// Each constant is decoded from its pair of byte arrays when the interface is initialized.
public interface EncryptedStrings {
    /**
     * Because this value comes from a method call, it is not a compile-time constant, so it is
     * never inlined into callers and reading it triggers initialization of EncryptedStrings.
     */
    String fallbackText = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * The nested interface is initialized separately from the outer one, so its eight decode calls
     * run in textual order only when one of its own fields is first read.
     */
    interface StringTable {
        String primaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String secondaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String tertiaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String quaternaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String quinaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String senaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String septenaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        String octonaryText = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }
}
