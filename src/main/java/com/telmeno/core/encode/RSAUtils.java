/*
 * Turns the key's Base64 into an RSA private key, then cuts the Base64-decoded data into chunks
 * one modulus long and decrypts each with PKCS#1 padding, joining the plain parts before reading
 * them as UTF-8.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

// RSA of the server's encrypted config values: Base64 text, decrypted block by block with a PKCS#8 private key (Base64).
public final class RSAUtils {
    private RSAUtils() {
    }

    public static String decryptByPrivate(String encrypted, String privateKey) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            // Block size in bytes: a 2048-bit modulus gives 256, so 512 bytes of data decrypt in
            // two doFinal calls. Each chunk must be one whole block, or doFinal fails.
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                byte[] plain = cipher.doFinal(data, i, Math.min(block, data.length - i));
                out.write(plain, 0, plain.length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }
}
