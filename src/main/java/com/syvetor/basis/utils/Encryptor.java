package com.syvetor.basis.utils;

/**
 * The byte codec of request bodies sent to the app's server: each byte is XORed with a key stream that the key
 * version selects. Applying it twice with the same version gives the bytes back, which is how the server reads them.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static byte[] encrypt(byte[] data, int version) {
        byte[] out = new byte[data.length];
        int key = 0x5A ^ version;
        for (int i = 0; i < data.length; i++) {
            key = (key * 31 + version + i) & 0xFF;
            out[i] = (byte) (data[i] ^ key);
        }
        return out;
    }
}
