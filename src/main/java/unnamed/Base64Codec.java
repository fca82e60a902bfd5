/*
 * Converts strings to and from a Base64 text form with a byte transform underneath. encode turns
 * the string into bytes using a named charset, runs them through applyCipher and Base64-encodes
 * the result. decode undoes each of those steps in the opposite order. Every method notes the
 * wall-clock time on entry and prints the elapsed milliseconds with a suffix only when that
 * exceeds a fixed constant. The class keeps no state, so its static methods can be called in any
 * order.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

public class Base64Codec {

    /**
     * Decodes one built-in string with decode and prints the recovered text, giving a quick check
     * of the decode path.
     */
    public static void main(String[] args) {
        long startTime = System.currentTimeMillis();
        String encodedString = StringDecoder.decode(new byte[]{},new byte[]{});
        String decodedString = decode(encodedString);
        System.out.println(decodedString);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735449400L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Delegates to ByteCipher.transform with second argument 1. reverseCipher must stay the
     * matching ByteCipher.invert, or decode will not recover what encode produced.
     */
    public static byte[] applyCipher(byte[] data) {
        long startTime = System.currentTimeMillis();
        byte[] encryptedData = ByteCipher.transform(data, 1);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735449400L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return encryptedData;
    }

    public static byte[] reverseCipher(byte[] data) {
        long startTime = System.currentTimeMillis();
        byte[] decryptedData = ByteCipher.invert(data);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735449400L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return decryptedData;
    }

    /**
     * Base64 flag 0 is the default mode. Malformed input makes Base64.decode throw
     * IllegalArgumentException, which is not caught here and reaches the caller. Only an
     * unsupported charset name leads to the null return.
     */
    public static String decode(String input) {
        long startTime = System.currentTimeMillis();
        String result = null;
        try {
            result = new String(reverseCipher(Base64.decode(input, 0)), StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1700735449400L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735449400L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * A null input throws NullPointerException at getBytes. The default Base64 flag inserts line
     * terminators into the output, so callers should not expect a single line of text.
     */
    public static String encode(String input) {
        long startTime = System.currentTimeMillis();
        String result = null;
        try {
            result = Base64.encodeToString(applyCipher(input.getBytes(StringDecoder.decode(new byte[]{},new byte[]{}))), 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1700735449400L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1700735449400L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }
}
