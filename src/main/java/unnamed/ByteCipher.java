package unnamed;

import javax.crypto.Cipher;

/**
 * The byte scramble under {@link Base64Codec}: in {@link Cipher#ENCRYPT_MODE} each byte is moved up by one, in any other
 * mode down by one, so that {@link #invert} undoes {@code transform(data, Cipher.ENCRYPT_MODE)}.
 */
public final class ByteCipher {

    private ByteCipher() {
    }

    public static byte[] transform(byte[] data, int mode) {
        int step = mode == Cipher.ENCRYPT_MODE ? 1 : -1;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] + step);
        }
        return result;
    }

    public static byte[] invert(byte[] data) {
        return transform(data, Cipher.DECRYPT_MODE);
    }
}
