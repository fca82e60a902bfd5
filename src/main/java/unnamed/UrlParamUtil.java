/*
 * Makes sure a URL carries the given query parameters with the given values. addMissingParams
 * checks each key with Uri.getQueryParameter. When a key already has a value, the value is
 * rewritten in place by regex replacement; absent keys are collected and appended through
 * Uri.Builder. The map passed in is only read, and the resulting URL is returned as a new string.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtil {
    /**
     * 用新值替换 URL 中指定参数的值
     */
    private static String replaceQueryValue(String url, String queryName, String queryValue) {
        long startTime = System.currentTimeMillis();
        // With an empty URL or parameter name there is nothing to match, so the URL comes back
        // unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(queryName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return url;
            }
            return url;
        }
        // Pattern.quote makes the name match literally, so characters such as . or + in a key are
        // not read as regex syntax.
        String regex = StringDecoder.decode(new byte[]{}, new byte[]{}) + Pattern.quote(queryName) + StringDecoder.decode(new byte[]{}, new byte[]{});
        // Matcher.quoteReplacement escapes $ and backslash, so a value like a$1 is inserted as
        // written rather than read as a group reference.
        String newQueryStr = Matcher.quoteReplacement(queryName) + StringDecoder.decode(new byte[]{}, new byte[]{}) + Matcher.quoteReplacement(queryValue);
        // replaceAll rewrites every match, so a key that appears more than once gets the new value
        // in each place.
        url = url.replaceAll(regex, newQueryStr);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * 将指定参数如果不存在则添加到 URL 的 query 中
     */
    public static String addMissingParams(String url, Map<String, String> requiredParams) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Map<String, String> missParams = new HashMap<>();
        for (Map.Entry<String, String> entry : requiredParams.entrySet()) {
            String key = entry.getKey();
            String value = uri.getQueryParameter(key);
            //存在参数，则进行替换
            if (TextUtils.isEmpty(value)) {
                missParams.put(key, entry.getValue());
            } else {
                url = replaceQueryValue(url, key,entry.getValue());
            }
        }
        if (missParams.size() > 0) {
            // The URL is parsed again so the in-place replacements made above are kept. Because
            // missParams is a HashMap, the appended parameters may not keep the order of the input
            // map.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : missParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }
}
