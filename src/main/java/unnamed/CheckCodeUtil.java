/*
 * Derives a check digit (1–8) and a group index (1–100) from the tail of a device id, and builds
 * or matches strings that carry them. charMod8Value and hexCharMod16 turn one character into a
 * number. The id-based methods build on these two. generateHexCode works in reverse: from a check
 * string it finds a hex value with that digit and group and prefixes it with the current time.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

public class CheckCodeUtil {
    public static final int NO_VALUE = -1;


    /**
     * Gives the same value as lastCharValue for the current device's id, but -1 rather than 777
     * when that id is empty.
     */
    public static int fetchCheckDigit() {
        String deviceId = ApiSigner.getDeviceId(AppContext.getContext());
        if (TextUtils.isEmpty(deviceId) || deviceId.length() < 1) {
            return NO_VALUE;
        }
        return charMod8Value(deviceId.charAt(deviceId.length() - 1));
    }

    /**
     * 根据最后3个字符的十六进制值计算分组序号(1 - 100)
     *
     * @param deviceId 设备标识
     * @return 分组序号，出错时为 1
     */
    public static int decodeTripletValue(String deviceId) {
        try {
            if (TextUtils.isEmpty(deviceId) || deviceId.length() < 3) {
                return 1;
            }
            char charH = deviceId.charAt(deviceId.length() - 3);
            char charM = deviceId.charAt(deviceId.length() - 2);
            char charL = deviceId.charAt(deviceId.length() - 1);
            // Each term is 0–15, so the sum is 0–4095 and the result is 1–100; for "a3f", 2560 +
            // 48 + 15 = 2623, and 2623 / 41 = 63 gives 64.
            return (hexCharMod16(charH) * 256 + hexCharMod16(charM) * 16 + hexCharMod16(charL)) / 41 + 1;
        } catch (Exception e) {

        }

        return 1;

    }

    /**
     * 返回最后一个字符的值(1 - 8)
     *
     * @param deviceId 设备标识
     * @return 最后一个字符的值，为空时为 777
     */
    public static int lastCharValue(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || deviceId.length() < 1) {
            return 777;
        }
        return charMod8Value(deviceId.charAt(deviceId.length() - 1));
    }


    /**
     * Digits and lowercase a–f give their hex value; any other character is reduced mod 16, so 'A'
     * (65) gives 1.
     */
    public static int hexCharMod16(char c) {
        if (c >= 'a') {
            c -= 87;
        }
        int r = 1;
        try {
            r = c % 16;
        } catch (Exception e) {

        }
        return r;
    }

    public static String buildCheckString(String deviceId) {
        return lastCharValue(deviceId) + StringDecoder.decode(new byte[]{}, new byte[]{}) + decodeTripletValue(deviceId);
    }

    public static boolean containsCheckDigit(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String checkDigit = String.valueOf(fetchCheckDigit());
        try {
            String[] arr = str.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String item : arr) {
                if (checkDigit.equals(item)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 根据校验串在对应分组中找出校验值相符的十六进制数，并在前面加上当前时间戳
     *
     * @param str 校验串
     * @return 生成的编码，失败时为空串
     */
    public static String generateHexCode(String str) {
        String result = "";
        try {
            String[] arr = str.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int checkDigit = Integer.parseInt(arr[0]);
            int index = Integer.parseInt(arr[1]);
            // Group n covers (n-1)*41 to (n-1)*41+40, the values decodeTripletValue maps back to
            // n; for "8" and "64" that is 2583–2623, and 2583 is 0xa17, whose final '7' already
            // gives 8.
            int start = (index - 1) * 41;
            int end = start + 41 - 1;
            for (int i = start; i <= end; i++) {
                String hex = Integer.toHexString(i);
                if (checkDigit == charMod8Value(hex.charAt(hex.length() - 1))) {
                    // Within 41 steps the last hex digit takes all 16 values, so digits 1–8 always
                    // match; any other digit, unparsable input or a missing second part leaves the
                    // result empty.
                    result = System.currentTimeMillis() + hex;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns 1 + value mod 8, always in 1–8; because '0' is 48, a hex digit d gives d % 8 + 1, so
     * '7' and 'f' both give 8.
     */
    public static int charMod8Value(char c) {
        if (c >= 'a') {
            c -= 87;
        }
        int r = 1;
        try {
            r += c % 8;
        } catch (Exception e) {

        }
        return r;
    }


}
