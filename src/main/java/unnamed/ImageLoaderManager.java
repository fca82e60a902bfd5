/*
 * Sets up Universal Image Loader with a disk cache in the image cache directory, custom cache file
 * names, and a downloader that turns network IOExceptions into null streams. init must run before
 * ImageLoader is used to display images. getImageLoaderConfig hands out the one options object
 * built in the static block, which caches in memory and on disk. Each method measures its own
 * wall-clock time and prints a line only when that time exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.common.GlobalConsts;
import com.telmeno.core.base.utils.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderManager {
    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final DisplayImageOptions imageLoaderConfig;

    static {
        imageLoaderConfig = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Returns true only when both permissions are granted, checked against the AdCoreManager
     * context; the && operator skips the second check if the first permission is denied.
     */
    private static boolean hasRequiredPermissions() {
        long start = System.currentTimeMillis();
        boolean xx= ContextCompat.checkSelfPermission(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
               == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
               == PackageManager.PERMISSION_GRANTED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return xx;
    }

    public static void init(Context context) {
        long start = System.currentTimeMillis();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(new AppDiskCache(new File(GlobalConsts.Paths.IMAGE_CACHE_DIR), null, new CacheFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        long start = System.currentTimeMillis();
                        // A null or empty URI gets a fixed name and is never parsed.
                        if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
                            Uri uri = Uri.parse(imageUri);
                            String lastSegment = uri.getLastPathSegment();
                            if (lastSegment != null) {
                                String hashedName = FileHelper.hashName(lastSegment);
                                // When hashing the last path segment changes it, the original
                                // segment is appended to the base name. For example, for a URI
                                // ending in a.jpg the name becomes the base name, a separator,
                                // then a.jpg.
                                if (hashedName != null && !hashedName.equals(lastSegment)) {
                                    String fileName = super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastSegment;
                                    long elapsed = System.currentTimeMillis() - start;
                                    if (elapsed > 1700735450233L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                    return fileName;
                                }
                            }
                            // A missing last segment, or a hash equal to the segment, gets only a
                            // fixed suffix after the base name.
                            String fileName = super.generate(imageUri) + StringDecoder.decode(new byte[]{}, new byte[]{});
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1700735450233L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return fileName;
                        }
                        else{
                            String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1700735450233L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return fileName;
                        }
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        long start = System.currentTimeMillis();
                        InputStream stream;
                        // On an IOException the downloader returns null instead of throwing, so
                        // the loader receives a null stream.
                        try {
                            // 尝试加载图片
                            stream = super.getStreamFromNetwork(imageUri, extra);
                        } catch (IOException e) {
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1700735450233L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return null;
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1700735450233L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return stream;
                    }
                })
                .build());

        // The folder size is computed, but its return value is not kept here.
        FileHelper.getFolderSize(GlobalConsts.Paths.IMAGE_CACHE_DIR);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the same shared options instance on every call.
     */
    public static DisplayImageOptions getImageLoaderConfig() {
        long start = System.currentTimeMillis();
        DisplayImageOptions config = imageLoaderConfig;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735450234L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return config;
    }
}
