/*
 * Static helpers that move strings, bytes and bitmaps between files, assets and memory, plus
 * recursive directory clearing. Each writer first calls createFileWithParents so missing parent
 * folders are made, then opens a stream and closes it through closeQuietly. Each reader joins
 * lines with no separator. Errors are caught and printed rather than thrown, so callers learn of
 * failure only through a false, a null, or a partial string.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvetor.vipgift.StringFog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils2 {

    /**
     * 写字符串到文件
     *
     * @param append true 表示在原文件结尾追加， false 覆盖原文件
     */
    public static boolean writeStringToFile(String path, String str, boolean append) {
        // A null or empty path or content returns false without touching the disk, so an empty
        // string never creates or truncates a file.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(str)) {
            return  false;
        }

        FileWriter writer = null;
        boolean result = false;
        try {
            // The returned File is ignored. If creation failed, the FileWriter below fails on its
            // own, and the catch makes the method return false.
            createFileWithParents(path);
            writer = new FileWriter(path, append);
            writer.write(str);
            // The finally block still runs after this return is chosen, and closing the FileWriter
            // flushes its buffered text to the file.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
        // Still false here, because this line is reached only after an exception.
        return result;
    }

    /**
     * 解压gzip字符串
     *
     * @param srcBytes gzip字节数据
     * @return String
     */
    public static String gunzipToString(byte[] srcBytes) {
        // The input must hold at least two bytes. A null or shorter array throws here, outside the
        // try, so the exception reaches the caller.
        byte[] tmpByte = new byte[2];
        tmpByte[0] = srcBytes[0];
        tmpByte[1] = srcBytes[1];
        // This tests for the gzip magic number. For bytes 0x1f, 0x8b: 0x1f << 8 = 0x1f00, and
        // (byte)0x8b is -117, which & 0xff turns back into 0x8b, so the OR gives 0x1f8b. The mask
        // on the second byte stops sign extension from filling the high bits.
        boolean isGzip = ((tmpByte[0] << 8) | (tmpByte[1] & 0xff)) == 0x1f8b;
        InputStream inputStream = null;
        InputStream rawInputStream;
        StringBuilder jsonStrBuilder = new StringBuilder();
        try {
            rawInputStream = new ByteArrayInputStream(srcBytes);
            // Data without the magic number is read as-is, so plain text also comes back as a
            // string.
            if(isGzip) {
                inputStream = new GZIPInputStream(rawInputStream);
            } else {
                inputStream = rawInputStream;
            }

            // The charset name comes from a decoded string, and 1000 is the reader's buffer size
            // in chars.
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, StringFog.decrypt(new byte[]{}, new byte[]{})), 1000);
            String temp;
            // readLine drops line terminators and nothing is put back, so "a\nb" comes out as
            // "ab".
            while ((temp = bufferedReader.readLine()) != null) {
                jsonStrBuilder.append(temp);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        // On a corrupt gzip stream or a bad charset, the exception is printed and whatever lines
        // were read before it are returned, possibly an empty string.
        return jsonStrBuilder.toString();
    }

    /**
     * Returns a File that exists afterwards. It returns null for an empty path or on any
     * exception. An existing file is left as it is, not truncated.
     */
    public static File createFileWithParents(String path) {
        if (TextUtils.isEmpty(path)) {
            return  null;
        }

        try {
            File file = new File(path);
            // For a bare name such as "a.txt", getParentFile gives null, so the exists call throws
            // and the catch returns null.
            File dir = file.getParentFile();
            if (!dir.exists()) {
                // The results of mkdirs and createNewFile are not checked. Success is judged only
                // by the absence of an exception.
                dir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null only for a null context or empty name. A missing asset or a read error instead
     * returns the text gathered so far, usually "". Lines are joined without separators.
     */
    public static String readAssetAsString(Context context, String assetName) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }


        InputStreamReader in = null;
        BufferedReader br = null;

        StringBuilder manifestText = new StringBuilder();
        try {
            in = new InputStreamReader(context.getResources().getAssets().open(assetName));
            br = new BufferedReader(in);
            String line;
            while ((line = br.readLine()) != null) {
                manifestText.append(line);
            }
            return manifestText.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(br);
        }
        return manifestText.toString();
    }

    /**
     * First empties the path if it is a directory, then deletes the path itself. For a plain file,
     * clearDirectory returns false at once and only the delete acts. This method and
     * clearDirectory call each other to remove a whole tree.
     */
    public static void deleteFile(String path) {
        try {
            clearDirectory(path);
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean writeBytesToFile(byte[] bytes, String path, boolean append) {

        boolean sucess = false;
        // Only null is rejected, so a zero-length array with append false still creates or
        // truncates the file to empty.
        if (bytes == null || TextUtils.isEmpty(path)) {
            return sucess;
        }

        FileOutputStream fos = null;
        try {
            // Unlike writeStringToFile, the stream is opened on the File this call returns, so
            // writing depends on that call succeeding.
            File file = createFileWithParents(path);
            fos = new FileOutputStream(file, append);
            fos.write(bytes);
            fos.flush();
            sucess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return sucess;
    }

    /*
     * 清楚指定目录下的所有文件 ，不含该目录自身
     */
    public static boolean clearDirectory(String path) {
        // Returns false for a missing path or a non-directory. Otherwise it returns true only when
        // at least one subdirectory was found. A folder holding only two files has them deleted
        // and still returns false.
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }

        if (!dir.isDirectory()) {
            return false;
        }

        String[] tempList = dir.list();
        File temp = null;
        boolean ok = false;
        for (String name : tempList) {
            // Builds the child path whether or not the path already ends in a separator: "/a/" +
            // "x" and "/a" + "/" + "x" both give "/a/x".
            if (path.endsWith(File.separator)) {
                temp = new File(path + name);
            } else {
                temp = new File(path + File.separator + name);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // The subdirectory path here is joined with a decoded string instead of reusing
                // temp. Because deleteFile calls clearDirectory again on the same path, each
                // subtree is walked twice before its root is removed.
                clearDirectory(path + StringFog.decrypt(new byte[]{}, new byte[]{}) + name);// 先删除文件夹里面的文件
                deleteFile(path + StringFog.decrypt(new byte[]{}, new byte[]{}) + name);// 再删除空文件夹
                ok = true;
            }
        }
        return ok;
    }

    public static boolean saveBitmap(Bitmap bmp, String filePath, Bitmap.CompressFormat format) {
        // A recycled bitmap cannot be compressed, so it is rejected up front along with a null
        // bitmap, an empty path and a null format.
        if (bmp == null || bmp.isRecycled() || TextUtils.isEmpty(filePath) || format == null) {
            return false;
        }

        boolean isSaved = false;
        FileOutputStream fos = null;
        try {
            createFileWithParents(filePath);
            fos = new FileOutputStream(filePath);
            // Quality 100 is the highest setting. The result is compress's own success flag.
            // FileOutputStream opened without append truncates any earlier content.
            isSaved = bmp.compress(format, 100, fos);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return isSaved;
    }

    /**
     * Accepts null. Close failures are printed, not rethrown, so no caller's finally block can
     * throw from here.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty path or a missing file. Otherwise it reads with the platform
     * default charset and joins lines without separators. A read failure, for example a directory
     * path, returns the text read so far, often "".
     */
    public static String readFileAsString(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        InputStreamReader in = null;
        BufferedReader br = null;

        StringBuilder sb = new StringBuilder();
        try {
            in = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(in);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(br);
        }
        return sb.toString();
    }
}
