package com.syvetor.basis.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts a request payload with the signed-in user's token (DramaNetModel's user parameters). */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** AES of the data under a key made from the token and the request's timestamp, Base64 without line breaks. */
    public static String encrypt(String data, String token, String timestamp) throws Exception {
        byte[] key = HashUtils.hash(token + timestamp).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
