/*
 * Resolves the app's distribution channel and caches it in the public static field channel.
 * getChannel first asks the library ChannelReader. If that gives nothing, it scans the installed
 * APK's zip entries once, through loadChannelEntry, for a name with a decoded prefix, then splits
 * that name and keeps the second part only when it parses as an int. An empty channel still
 * triggers the library lookup on each call, but the zip scan is skipped once entryName is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    /**
     * Null means the APK has not been scanned; after a scan it is the matching entry name or an
     * empty string.
     */
    private static String entryName;
    private static final String entryPrefix = StringDecoder.decode(new byte[]{},new byte[]{});
    public static String channel;

    /**
     * Synchronized, so scans never run in parallel. The local entryName shadows this field, hence
     * the qualified assignments.
     */
    private synchronized static void loadChannelEntry(Context context){
        long start = System.currentTimeMillis();
        String path = context.getApplicationInfo().sourceDir;

        String prefix = StringDecoder.decode(new byte[]{},new byte[]{});
        //从 apk 中获取
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(path);
            // Every entry is checked, so with several matches the last one enumerated wins.
            for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    ChannelReader.entryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even after an IOException, so the split in getChannel never sees null and the
            // scan is not repeated.
            if (ChannelReader.entryName == null) {
                ChannelReader.entryName = "";
            }
        }
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735449754L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        long start = System.currentTimeMillis();
        String result = null;
        if(TextUtils.isEmpty(channel)){
            channel = com.telmeno.core.channel.library.ChannelReader.readChannel(context);
            if(TextUtils.isEmpty(channel)){
                if(entryName == null){
                    //没有初始化过，进行初始化
                    loadChannelEntry(context);
                }
                String[] split = entryName.split(StringDecoder.decode(new byte[]{},new byte[]{}));
                channel = "";//默认为空
                // Fewer than two parts leaves the empty default.
                if (split.length >= 2) {
                    channel = split[1];
                }

                //还判断了一次，判断是否是纯数字，如果不是纯数字，则不合法
                try {
                    // Only whether parsing succeeds matters: "123" is kept, while "abc" or ""
                    // throw and become empty. "3000000000" also throws because it exceeds int
                    // range.
                    Integer.parseInt(channel);
                } catch (Exception e){
                    channel = "";
                }
            }
        }
        result = channel;
        long cost = System.currentTimeMillis() - start;
        if(cost > 1700735449754L) {
            System.out.println(cost +StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

}
