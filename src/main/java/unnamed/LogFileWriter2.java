/*
 * Appends timestamped debug log lines to a file under Downloads and appFolder, using one
 * single-thread executor so writes run in order away from the caller. On Android Q and later the
 * file is reached through a MediaStore Uri and rewritten by copying the old content before the new
 * line. On older versions the line is appended directly, after deleting a file over
 * MAX_FILE_BYTES. The file name carries the class-load time, so each process writes its own file.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileWriter2 {
    /**
     * Fixed once at class load from System.currentTimeMillis(), so it changes with every process
     * start.
     */
    private static final String fileName = StringDecoder.decode(new byte[]{},
      new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{},
      new byte[]{});

    /**
     * Relative location used only by the MediaStore branch; the pre-Q branch builds its own path
     * from the external storage root and appFolder.
     */
    private static final String logDirectory = android.os.Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.appFolder + File.separator + StringDecoder.decode(new byte[]{},
      new byte[]{});

    /**
     * 512 * 1024 * 1024 = 536,870,912 bytes.
     */
    public static final long MAX_FILE_BYTES = 512L * 1024 * 1024;

    /**
     * 524,288 chars, which is about 1 MiB of memory since each Java char takes two bytes.
     */
    private static final int BUFFER_CHARS = 512 * 1024;

    /**
     * Outside debug builds this is a no-op, so nothing is queued or written.
     */
    public static void logEvent(String event, String detail) {
        if (AppDebugUtils.isDebug()) {
            appendLog(StringDecoder.decode(new byte[]{},
              new byte[]{}), event, detail);
        }
    }

    /**
     * Created lazily on the first appendLog call and reused afterwards, which keeps all writes in
     * order on one thread.
     */
    private static ExecutorService executor;

    private static void appendLog(String tag, String event, String detail) {
        // 使用线程池管理线程
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 1. 获取已存在的日志文件 Uri，如果不存在则创建
                Uri fileUri = MediaStoreHelper.getOrInsertDownload(fileName, fileName,
                  logDirectory, StringDecoder.decode(new byte[]{},
                  new byte[]{}));


                // Without a Uri the entry is dropped.
                if (fileUri == null) {
                    return;
                }

                // 2. 读取已存在的日志内容
                ContentResolver contentResolver = AppContext.getContext().getContentResolver();
                OutputStreamWriter writer = null;
                InputStreamReader inputStreamReader = null;
                try {
                    InputStream inputStream = contentResolver.openInputStream(fileUri);
                    // available() only estimates the bytes readable without blocking; old content
                    // is copied only when that estimate is below the cap, otherwise the reader
                    // stays null and only the new line is written.
                    if (inputStream != null && inputStream.available() < MAX_FILE_BYTES) {
                        inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 3. 写入新的日志内容
                try {
                    // If the output stream cannot be opened, writer stays null and the entry is
                    // skipped.
                    OutputStream outputStream = contentResolver.openOutputStream(fileUri);
                    writer = new OutputStreamWriter(new BufferedOutputStream(outputStream),
                      StandardCharsets.UTF_8);
                } catch (Exception e) {
                }
                if (writer != null) {
                    String newLog = String.format(
                      StringDecoder.decode(new byte[]{},
                      new byte[]{}),
                      nowFormatted(), tag, event, detail);
                    try {
                        char[] buffer = new char[BUFFER_CHARS];
                        if (inputStreamReader != null) {
                            int read;
                            // Copies the old content in chunks of up to BUFFER_CHARS until read
                            // returns -1, then adds the new line after it.
                            while ((read = inputStreamReader.read(buffer)) != -1) {
                                writer.write(buffer, 0, read);
                            }
                        }
                        writer.write(newLog);
                    } catch (IOException e) {
                    } finally {
                        try {
                            // Closing the writer flushes the buffered output; the reader is closed
                            // after it.
                            writer.close();
                        } catch (IOException ignored) {
                        }
                        if (inputStreamReader != null) {
                            try {
                                inputStreamReader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            } else {
                // 1. 创建或打开已存在的日志文件
                File dir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator
                  + android.os.Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.appFolder);
                //如果ff存在且大于512M，删除ff
                File ff = new File(dir + File.separator
                  + fileName);
                // getFileSize gives -1 for a missing file, so only an existing file over
                // 536,870,912 bytes is deleted, and logging then starts over in a new file.
                if (ff.exists() && getFileSize(ff) > MAX_FILE_BYTES) {
                    FileUtils.delete(ff);
                }
                // The final true appends to the file instead of overwriting it.
                FileIOUtils.writeFileFromString(ff,
                  String.format(StringDecoder.decode(new byte[]{},
                  new byte[]{}), nowFormatted(), tag,
                    event, detail), true);

            }
        });

    }

    private static String nowFormatted() {
        long now = System.currentTimeMillis();
        // A value with fewer than 13 digits is scaled by 1000; a 13-digit millisecond value passes
        // unchanged.
        now = String.valueOf(now).length() < 13 ? now * 1000 : now;
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{},
          new byte[]{})).format(new Date(now));
    }

    /**
     * @return 文件大小 -1表示不存在对应的文件
     */
    private static long getFileSize(File file) {
        // FileUtils.isFile is also false for a directory, so a directory also yields -1.
        if (!FileUtils.isFile(file)) {
            return -1;
        }
        return file.length();
    }
}
