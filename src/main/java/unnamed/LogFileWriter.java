/*
 * Appends text lines to a log file in the app's external files area, doing the disk work on a
 * background IO thread so callers return at once. The file name is fixed in the constructor, the
 * application context is looked up through ServiceLocator on every write, and a file grown past
 * the size cap is deleted and started again with the new line.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.FileUtils2;

import java.io.File;

public class LogFileWriter {

    private static final String LOG_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes; the product still fits in int before it widens to
     * long.
     */
    private static final long MAX_FILE_BYTES = 256 * 1024 * 1024;

    private final String fileName;

    /**
     * A null or empty argument is replaced by a built-in default name.
     */
    LogFileWriter(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    public void appendLine(final String line) {
        long startTime = System.currentTimeMillis();
        // executeByIo queues the task and returns, so the line lands after appendLine has returned
        // and the caller never learns whether it was written.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {

            @Override
            public Object doInBackground() throws Throwable {
                long startTime = System.currentTimeMillis();
                Context context = ServiceLocator.getService(IModuleSceneAdService.class).getApplication();
                // Without an application context no path can be built, so the line is dropped
                // silently.
                if (context == null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735450255L) {
                        System.out.println(elapsed +
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                File logFile = new File(context.getExternalFilesDir(StringDecoder.decode(new byte[]{}, new byte[]{})), fileName);
                // Checked before each write with a strict greater-than, so a file of exactly
                // 268,435,456 bytes is kept and the reset comes on a later line.
                long fileTotalLength = FileUtils2.getFileLength(logFile);
                if (logFile.exists() && fileTotalLength > MAX_FILE_BYTES) {//超过256M的删除原来的重新建立
                    FileUtils2.deleteFile(logFile.getPath());
                }
                // The true flag appends; after a deletion this call creates the file anew holding
                // only this line and its newline.
                FileIOUtils.writeFileFromString(logFile, line + '\n', true);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450255L) {
                    System.out.println(elapsed +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }

            @Override
            public void onFail(Throwable t) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450255L) {
                    System.out.println(elapsed +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSuccess(Object result) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450255L) {
                    System.out.println(elapsed +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735450255L) {
                    System.out.println(elapsed +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735450255L) {
            System.out.println(elapsed +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
