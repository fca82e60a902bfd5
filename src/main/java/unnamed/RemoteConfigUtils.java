/*
 * Turns a JSON object whose values are RSA-encrypted strings into plain data, decrypting each
 * value with the class's private key through decrypt. parseConfigMap maps every key to a list of
 * four strings read from the decrypted JSON by parseFourFields, while saveConfig swaps each value
 * for its decrypted JSON object and only logs the result. Each method times itself and prints a
 * message only when the elapsed milliseconds exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigUtils {
    /**
     * Computed once when the class loads and shared by every decrypt call.
     */
    private static final String privateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns a new map on every call; an empty or null input gives an empty map.
     */
    public static Map<String, List<String>> parseConfigMap(String configJson) {
        long startTime = System.currentTimeMillis();
        Map<String, List<String>> configMap = new HashMap<>();
        if (TextUtils.isEmpty(configJson)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449613L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return configMap;
        }
        try {
            // This constructor is the only call in the try block that throws, so malformed input
            // leaves the map empty rather than partly filled.
            JSONObject jsonObject = new JSONObject(configJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encryptedValue = jsonObject.optString(key);
                List<String> values = new ArrayList<>();
                // A key is still put with an empty list when its value is empty or decrypts to an
                // empty string.
                if (!TextUtils.isEmpty(encryptedValue)) {
                    String decrypted = decrypt(encryptedValue);
                    if (!TextUtils.isEmpty(decrypted)) {
                        // For input like {"a":"<cipher>"}, key a maps to [field3, field2, field4,
                        // field1] from the decrypted JSON.
                        values.addAll(parseFourFields(decrypted));
                    }
                }
                configMap.put(key, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449613L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configMap;

    }

    public static void saveConfig(String configJson) {
        long startTime = System.currentTimeMillis();
        // Returns at once unless AdCoreManager.isDebugMode() is true, so nothing is logged outside
        // that mode.
        if (!AdCoreManager.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449613L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(configJson)) {
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449613L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject result = null;
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encryptedValue = jsonObject.optString(key);
                if (!TextUtils.isEmpty(encryptedValue)) {
                    String decrypted = decrypt(encryptedValue);
                    // Replaces the string value under the same key with the parsed object, so the
                    // logged JSON nests the decrypted configs.
                    jsonObject.put(key, new JSONObject(decrypted));
                }
            }
            result = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            result = new JSONObject();
        }
        String readyConfig = result.toString();
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + readyConfig);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449613L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns an empty list if the text is not JSON, otherwise exactly four entries.
     */
    private static List<String> parseFourFields(String decryptedJson) {
        long startTime = System.currentTimeMillis();
        List<String> values = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(decryptedJson);
            // A missing key yields an empty string, so the list still has four entries.
            String field3 = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String field2 = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String field4 = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String field1 = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

            // The list order is field3, field2, field4, field1, which is the order parseConfigMap
            // stores.
            values.add(field3);
            values.add(field2);
            values.add(field4);
            values.add(field1);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449613L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return values;
    }

    // Decrypts a value with the bundled RSA private key
    public static String decrypt(String encryptedValue) {
        // The elapsed time covers only the RSAUtils.decryptByPrivate call.
        long startTime = System.currentTimeMillis();
        String decryptedValue = RSAUtils.decryptByPrivate(encryptedValue, privateKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449613L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decryptedValue;
    }
}
