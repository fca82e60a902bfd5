/*
 * Returns a value tied to a caller-given name, read from the primary clipboard or from the first
 * row of a content provider, and gives an empty string when the name does not match.
 * resolveCachedId keeps one id per process: it searches text stored through FileUtils2 for the key
 * followed by the separator, and if that yields nothing it takes the Android id and writes key,
 * separator and id back. Each method times itself and prints the elapsed milliseconds only above a
 * fixed threshold.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.FileUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardIdCache {

    /**
     * Sits between the key and the id in each stored entry, and is used again to split a matched
     * entry.
     */
    private static final String separator = StringDecoder.decode(new byte[]{},
            new byte[]{});


    /**
     * Name handed to FileUtils2 for both reading and writing the stored entries, so both sides see
     * the same text.
     */
    private static final String storageKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static String readClipboardValue(Context context, String name) {
        long start = System.currentTimeMillis();
        String ret = "";
        try {
            // A null manager, an empty clip or a clip with no text all leave ret as the empty
            // string.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (clipboardManager != null) {
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence content = clipData.getItemAt(0).getText();
                        if (content != null) {
                            String clipStr = content.toString();
                            String[] infos = clipStr.split(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            // Exactly two parts are needed: a text with no delimiter gives one
                            // part, and one with two delimiters gives three, so both are ignored;
                            // split also drops a trailing empty value, so name plus delimiter
                            // alone is rejected too.
                            if (infos != null && infos.length == 2) {
                                String name2 = infos[0];
                                if (!TextUtils.isEmpty(name2) && name2.equals(name)) {
                                    ret = infos[1];
                                    // Returning here still runs the finally block, so the timing
                                    // check covers this path as well.
                                    return ret;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            long end = System.currentTimeMillis();
            if (end - start > 1700735450252L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return ret;
    }

    public static String queryProviderValue(Context context, String name) {
        long start = System.currentTimeMillis();
        String ret = "";
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        uri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        try {
            // Null projection, selection and sort order query the whole table, but only the first
            // row is read.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column makes getColumnIndexOrThrow throw, and a null cell makes split
                // throw; the catch below turns both into an empty result.
                String clipText = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{},
                        new byte[]{})));
                String infos[] = clipText.split(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (infos != null && infos.length == 2) {
                    String name2 = infos[0];
                    if (!TextUtils.isEmpty(name2) && name2.equals(name)) {
                        ret = infos[1];
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            long end = System.currentTimeMillis();
            if (end - start > 1700735450252L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return ret;
    }


    /**
     * Volatile so the unlocked check sees an id fully set by another thread; once non-null it is
     * never read from storage again.
     */
    private static volatile String id;

    // Looks the id up in the stored file; falls back to the device id and saves it.
    public static String resolveCachedId(Context context, String key) {
        long ts = System.currentTimeMillis();
        try {
            if (null != id) {
                return id;
            }
            // Second check under the class lock, so concurrent first calls do the file read and
            // write only once.
            synchronized (ClipboardIdCache.class) {
                if (null == id) {
                    String masterKey = key + separator;
                    String info = FileUtils2.readText(context, storageKey);
                    String pattern = StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // The key is placed into the pattern as regex text, between the decoded prefix
                    // and suffix.
                    Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{},
                            new byte[]{}) + masterKey + pattern);
                    Matcher m = p.matcher(info);
                    if (m.find()) {
                        String result = m.group();
                        if (!TextUtils.isEmpty(result)) {
                            // Newlines are removed so splitting gives the key first and the id
                            // second; any parts after the second are ignored.
                            result = result.replace("\n", "");
                            String[] ss = result.split(separator);
                            if (ss.length >= 2) {
                                id = ss[1];
                            }
                        }
                    }
                    // Also covers a match whose id part is empty. If getAndroidId returns null, id
                    // stays null and the next call tries again; if it returns an empty string,
                    // that empty id is cached and returned from then on.
                    if (TextUtils.isEmpty(id)) {
                        id = DeviceInfo2.getAndroidId(context);
                        if (!TextUtils.isEmpty(id)) {
                            String content = masterKey + id;
                            // Writes key, separator and id, the same shape the pattern above
                            // searches for on later runs.
                            FileUtils2.writeText(context, storageKey, content, "\n");
                        }
                    }
                }
            }
            return id;
        } finally {
            long end = System.currentTimeMillis();
            if (end - ts > 1700735450252L) {
                System.out.println((end - ts) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
