/*
 * Groups three string key constants in a nested Keys interface; each value is produced by a
 * StringDecoder.decode call when the interface is initialized.
 */
package unnamed;

public interface Constants {
    interface Keys {
        String primaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String secondaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String tertiaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
