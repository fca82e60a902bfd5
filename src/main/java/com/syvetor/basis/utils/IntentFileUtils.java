/*
 * Helpers that attach a local file to an Intent so another app can open it. On API 24 (N) and
 * above, file URIs are produced by FileProvider under the authority package name plus a decoded
 * suffix, and the read grant flag is added, with the write grant added when isWrite is true. Below
 * that, a plain Uri.fromFile is used and no flags are set. getOrCreateFile is a separate helper
 * that makes sure a file exists on disk.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringFog;

import java.io.File;

/**
 * 描述：跳转文件工具类
 */
public class IntentFileUtils {
    /**
     * The private constructor keeps the class static-only.
     */
    private IntentFileUtils() {

    }

    /**
     * Use this for a URI built elsewhere. setDataAndType replaces both any earlier data and any
     * earlier type on the intent.
     */
    public static void setIntentDataAndType(Intent intent, String type, Uri uri, boolean isWrite) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, type);
    }

    public static Uri fileToUri(Context context, File file) {
        // 24 is the numeric value of VERSION_CODES.N, so this matches the checks in the other
        // methods.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return getFileProviderUri(context, file);
        }
        return Uri.fromFile(file);

    }

    /**
     * Adds only the grant flags and leaves the intent's data untouched, for intents whose URI is
     * set by other means.
     */
    public static void addUriFlags(Intent intent, boolean isWrite) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * 根据Android 版本，进行兼容我们的文件，设置type类型
     */
    public static void setDataAndTypeForFile(Context context, Intent intent, String type, File filePath, boolean isWrite) {
        // Combines fileToUri and setIntentDataAndType in one version check. On older versions no
        // grant flags are added because file URIs need none.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setDataAndType(getFileProviderUri(context, filePath), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(filePath), type);
        }
    }

    /**
     * Android 7.0或者更高
     */
    public static Uri getFileProviderUri(Context context, File file) {
        // The authority must match a FileProvider declared for this package. FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}), file);
    }

    /**
     * 根据文件目录和文件名获取 File 类，如果不存在是新文件夹夹，则新建文件并返回
     *
     * @param dirPath  目录
     * @param fileName 保存文件的名字
     * @return File       文件类
     */
    public static File getOrCreateFile(String dirPath, String fileName) {
        // A null dirPath is concatenated as the text "null", which yields a relative path such as
        // "null/name".
        File f = new File(dirPath + File.separator + fileName);
        if (!f.exists()) {
            try {
                File dir = f.getParentFile();
                if (null != dir && !dir.exists()) {
                    dir.mkdirs();
                }
                // Creation failures are only printed and the File is returned anyway, so callers
                // should check exists() before use.
                f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return f;
    }
}
