/*
 * Groups a key name and a key value as string constants of the nested Keys interface, each decoded
 * when Keys is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class KeyConstants {
    public interface Keys {
        String keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
