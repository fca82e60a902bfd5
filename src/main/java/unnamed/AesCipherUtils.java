/*
 * Encrypts and decrypts strings with a javax.crypto secret-key cipher keyed directly by a
 * 16-character string, exchanging ciphertext as text through CodecUtils' hex encoder and decoder.
 * Both methods reject a null key or a key whose length is not 16 by printing a message and
 * returning an empty string. Any exception during cipher work also returns an empty string, so
 * callers cannot tell a failure from an empty result by the return value alone. Every return path
 * times the call and prints the elapsed time when it exceeds a fixed threshold.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {

    /**
     * The key comes first and the content second here, the reverse of decrypt's parameter order.
     */
    public static String encrypt(String secret_key, final String content) {
        long startTime = System.currentTimeMillis();
        String result;
        if (secret_key == null) {
            System.out.print(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";
        }
        // The length is counted in chars, not bytes. A 16-character key containing multi-byte
        // characters gives more than 16 key bytes, and if the cipher init rejects that, the catch
        // below returns an empty string.
        if (secret_key.length() != 16) {
            System.out.print(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Key bytes are taken with the platform default charset here, while decrypt uses
            // UTF-8.
            SecretKeySpec key = new SecretKeySpec(secret_key.getBytes(),
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Content bytes also use the platform default charset. A null content throws here,
            // inside the try, so it returns an empty string instead of propagating.
            byte[] bs = cipher.doFinal(content.getBytes());
            result = CodecUtils.getEncoder().getHex().encode(bs);
        } catch (Exception e) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";
        }

        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449502L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return result;
    }

    /**
     * The ciphertext comes first and the key second, the reverse of encrypt's parameter order.
     */
    public static String decrypt(String encryptContent, String secret_key) {
        long startTime = System.currentTimeMillis();

        String result;
        if (secret_key == null) {
            System.out.print(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";
        }
        if (secret_key.length() != 16) {
            System.out.print(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";

        }
        try {
            // The key bytes are taken as UTF-8 explicitly. They must match the bytes used at
            // encryption for doFinal to recover the plaintext.
            byte[] raw = secret_key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(raw,
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            Cipher cipher = Cipher.getInstance(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The hex text is decoded back to bytes before doFinal. Malformed input or a failing
            // doFinal throws into the catch below, which returns an empty string.
            byte[] decryptedBytes = cipher.doFinal(CodecUtils.getDecoder().decodeHex(encryptContent));
            // Plaintext bytes are read as UTF-8, so text encrypted from other charset bytes may
            // not round-trip exactly.
            result = new String(decryptedBytes,
                    StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;

            if (costTime > 1700735449502L) {
                System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }

            return "";
        }


        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;

        if (costTime > 1700735449502L) {
            System.out.println(costTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        // The decrypted text, or an empty string on any earlier rejection or failure.
        return result;
    }

}
