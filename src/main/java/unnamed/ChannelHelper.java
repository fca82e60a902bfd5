/*
 * Resolves the app's distribution channel ID as a numeric string, and separately stores an int
 * channel in the default SharedPreferences. In debug builds getChannel reads an override from
 * KeyValueStore. Otherwise it caches its result in the static channelId, trying ChannelReader
 * first and then the name of an APK zip entry. Any result that does not parse as an int is
 * replaced by the default channel. getChannel does not read the preference that saveChannel
 * writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.KeyValueStore;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {

    private static final String CHANNEL_PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null means the APK has not been scanned yet. findChannelEntry always leaves it non-null, and
     * empty if nothing matched, so later calls skip the scan.
     */
    private static String channelEntryName;
    public static String channelId;

    private static int defaultChannel = AppConstants.DEFAULT_CHANNEL;

    public static void saveChannel(Context context, int channel) {
        // A channel of -1 is stored as the default channel.
        if (channel == -1) {
            putChannelPref(context, defaultChannel);
            return;
        }
        putChannelPref(context, channel);
    }

    public static String getChannel(Context context) {
        if (AppDebugUtils.isDebug()) {
            // Debug builds reread the override on every call and skip the cache. An absent value
            // gives an empty string, which fails parsing below and becomes the default.
            channelId = KeyValueStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            if (!TextUtils.isEmpty(channelId)) {
                return channelId;
            }
            channelId = com.telmeno.core.channel.library.ChannelReader.readChannel(context);
            if (TextUtils.isEmpty(channelId)) {
                // 回退到 apk 内的渠道标记文件名
                if (channelEntryName == null) {
                    findChannelEntry(context);
                }
                // Only the second piece of the split name is used. With the empty name left by a
                // failed scan, split returns one element, so channelId stays empty and then
                // becomes the default.
                String[] strings = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                channelId = "";
                if (strings.length >= 2) {
                    channelId = strings[1];
                }
            }
        }
        try {
            // This only checks that the string parses; a valid string is kept as it is.
            Integer.parseInt(channelId);
        } catch (Exception ex) {
            // 解析失败，说明不是int, 而是字符串，明显和我们的广告id不匹配，走自然包
            channelId = String.valueOf(defaultChannel);
        }
        return channelId;
    }

    private static void putChannelPref(Context context, int channel) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CHANNEL_PREF_KEY, channel);

        // apply writes asynchronously, so the value may not be on disk yet when saveChannel
        // returns.
        editor.apply();
    }

    private synchronized static void findChannelEntry(Context context) {
        // 拿到当前apk本身的路径
        String sourceDir = context.getApplicationInfo().sourceDir;
        // 遍历zip目录
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // The last matching entry wins, because each match overwrites the one before. The
            // exception thrown for a marked entry ends the scan and is caught below, keeping any
            // match found before it.
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (entryName.startsWith(prefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }


    private static int readChannelPref(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultChannel when nothing has been saved.
        return sharedPreferences.getInt(CHANNEL_PREF_KEY, defaultChannel);

    }

}
