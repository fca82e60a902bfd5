/*
 * Keeps debug settings as lines in a text file and reads them back with a regular expression, but
 * only while the SDK is in debug mode and a permission is granted. One lazily created instance
 * serves all callers. getValue and setValue are synchronized on that instance, so the
 * read-then-write in setValue does not interleave with another call. Each line holds the key, the
 * product id and the separator, followed by the value.
 */
package com.telmeno.core.debug;

import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.utils.FileUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过文件存储调试配置
 */
public class DebugConfigStore {

    public interface ConfigKeys {
        String prefName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Splits each stored line into prefix and value. If the value itself contains the separator,
     * it comes back cut at that point.
     */
    public static final String keyValueSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String debugFilePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile DebugConfigStore instance;

    private DebugConfigStore() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static DebugConfigStore getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        long gLlIiLI1;
        if (instance == null) {
            synchronized (DebugConfigStore.class) {
                if (instance == null) {
                    instance = new DebugConfigStore();
                    gLlIiLI1 = System.currentTimeMillis() - currentTimeMillis;
                    if (gLlIiLI1 > 1700735449795L) {
                        System.out.println(gLlIiLI1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return instance;
                }
            }
        }
        DebugConfigStore debugConfigStore = instance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449795L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return debugConfigStore;
    }

    /**
     * 读取key对应的调试配置值，找不到时返回默认值
     */
    public synchronized String getValue(String key, String defaultValue) {
        long currentTimeMillis = System.currentTimeMillis();
        // Starts from the default, so a missing match or a line without a value returns it.
        String str = defaultValue;
        if (AdCoreManager.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Appending the product id to the key keeps entries for different products separate
            // when they share one file.
            String placeName = key + AdCoreManager.getProductId() + keyValueSeparator;
            String fileData = FileUtils2.readText(AdCoreManager.getApplication(), debugFilePath);
            // The key, product id and separator are inserted into the pattern as regex text
            // without quoting, so any metacharacters in them act as pattern syntax.
            String targetPlace = StringDecoder.decode(new byte[]{}, new byte[]{}) + placeName + StringDecoder.decode(new byte[]{}, new byte[]{});
            Matcher matcher = Pattern.compile(targetPlace).matcher(fileData);
            if (matcher.find() && !TextUtils.isEmpty(matcher.group())) {
                // Newlines are stripped before splitting, and the second piece is taken as the
                // value. A match that ends right at the separator splits into a single piece,
                // because split drops trailing empty strings, so the default is kept.
                String[] strings = matcher.group().replace("\n", "").split(keyValueSeparator);
                if (strings.length > 1) {
                    str = strings[1];
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449795L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        long gLlIiLI2 = System.currentTimeMillis() - currentTimeMillis;
        if (gLlIiLI2 > 1700735449795L) {
            System.out.println(gLlIiLI2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return defaultValue;
    }

    /**
     * 保存调试配置值，每条一行
     */
    public synchronized void setValue(String key, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        // Outside debug mode, or without the permission, the call changes nothing.
        if (AdCoreManager.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String placeName = key + AdCoreManager.getProductId() + keyValueSeparator, newPlaceName = placeName + value;
            String fileData = FileUtils2.readText(AdCoreManager.getApplication(), debugFilePath);
            // A key not yet present is appended as a new line. contains is a plain substring test,
            // so a prefix found inside another line is treated as present.
            if (TextUtils.isEmpty(fileData) || !fileData.contains(placeName)) {
                FileUtils2.writeText(AdCoreManager.getApplication(), debugFilePath, newPlaceName, "\n");
            } else {
                // replaceAll rewrites every match in the whole file text, and the result is
                // written back in full. Because newPlaceName is used as a replacement string, a
                // '$' or '\' in the value is read as replacement syntax.
                String oldPlaceName = StringDecoder.decode(new byte[]{}, new byte[]{}) + placeName + StringDecoder.decode(new byte[]{}, new byte[]{});
                FileUtils2.writeFile(AdCoreManager.getApplication(), debugFilePath, fileData.replaceAll(oldPlaceName, newPlaceName + "\n"));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449795L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
