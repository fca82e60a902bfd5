package com.telmeno.core.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

// File and byte helpers of the core.
public final class FileUtils2 {
    private FileUtils2() {
    }

    // Appends the text to the file; a file that cannot be written is skipped.
    public static void writeToFile(String path, String text) {
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    // The text of the app's file of that name; "" when there is none.
    public static String readText(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    // Appends the text and the separator to the app's file of that name.
    public static void writeText(Context context, String name, String text, String separator) {
        writeToFile(new File(context.getFilesDir(), name).getPath(), text + separator);
    }

    // Replaces the app's file of that name with the text.
    public static void writeFile(Context context, String name, String text) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public static long getFileLength(File file) {
        return file.length();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    // Gzips a request body.
    public static byte[] processBytes(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
