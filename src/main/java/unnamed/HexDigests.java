/*
 * Turns byte arrays, strings and whole files into hexadecimal digest text. md5 hashes the string's
 * bytes and formats them through bytesToHex, which builds two lookup-table digits per byte via
 * byteToHex. fileMd5 memory-maps the file and formats its digest through BigInteger instead. Both
 * digest methods print any exception and return null.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import com.syvetor.vipgift.StringDecoder;

public class HexDigests {
    /**
     * Lookup table indexed by a nibble value from 0 to 15 in byteToHex.
     */
    private static final String[] HEX_DIGITS = new String[]{
    };

    public static String bytesToHex(byte[] bytes) {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }

        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450254L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    public static String fileMd5(File file) {
        long startTime = System.currentTimeMillis();
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is mapped read-only from offset 0 to its current length and passed
            // straight to the digest, without copying it into a byte array.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            md5.update(byteBuffer);
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so a digest
            // starting with byte 0x0a yields text starting "a", shorter than two characters per
            // byte.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening the file threw, in is still null and there is nothing to close.
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450254L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
    private static String byteToHex(byte b) {
        long startTime = System.currentTimeMillis();
        int n = b;
        // Java bytes are signed, so -1 becomes 255 here; then d1 = 15 and d2 = 15.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        String result = HEX_DIGITS[d1] + HEX_DIGITS[d2];
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450254L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    public static String md5(String origin) {
        long startTime = System.currentTimeMillis();
        String resultString = null;
        try {
            // A null origin throws here, is caught below, and makes the method return null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes uses the platform default charset, so the same text can hash differently
            // where that charset differs.
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1700735450254L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultString;
    }

}
