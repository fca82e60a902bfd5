/*
 * Writes crash details to a text file when a crash happens in a debug build, once
 * initCrashReporting has registered a callback with CrashHelper. The callback joins error type,
 * message and stack trace into one block and picks a storage route by API level. API 29 and later
 * go through a MediaStore entry in the Downloads folder, and older versions write directly to a
 * file under external storage. Both routes prefix the text with a header string and the current
 * date. Both catch and discard exceptions, so a failed write is not reported and does not
 * propagate.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.bugly.CrashHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class CrashLogger {

    private static final int BUFFER_SIZE = 0x80000;

    /**
     * Each call builds a path that contains the current millisecond timestamp, so crashes normally
     * land in separate files. The stream opens in append mode, so a repeated timestamp adds to the
     * existing file rather than replacing it. The first replaceAll argument is a regular
     * expression whose matches become newlines.
     */
    private void writeToExternalFile(String crashInfo) {
        try {
            String crashFilePath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + ConfigKeys.APP_FOLDER_NAME + File.separator + StringDecoder.decode(new byte[]{},new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{},new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{},new byte[]{});
            File file = new File(crashFilePath);
            // Creates missing parent folders and the file before the stream opens. If creation
            // fails, opening the stream throws and the catch below drops the entry.
            FileUtils.createOrExistsFile(file);
            FileOutputStream writer = new FileOutputStream(file, true);
            writeEntry(writer, crashInfo.replaceAll(StringDecoder.decode(new byte[]{},new byte[]{}), "\n"));
            writer.flush();
            writer.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Only called from the SDK_INT >= 29 branch of the crash callback, which matches this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String crashInfo) {
        String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + ConfigKeys.APP_FOLDER_NAME + File.separator + StringDecoder.decode(new byte[]{},new byte[]{});
        String fileName = StringDecoder.decode(new byte[]{},new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{},new byte[]{});
        try {
            // The same timestamped name is passed for both name arguments. A null Uri means no
            // entry was obtained, and the method then writes nothing.
            Uri entry = MediaStoreHelper.getOrInsertDownload(fileName, fileName, relativePath, StringDecoder.decode(new byte[]{},new byte[]{}));
            if (entry != null) {
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                OutputStream output = resolver.openOutputStream(entry);
                // Text is encoded as UTF-8 through a buffer, so nothing reaches the content
                // resolver until flush or close.
                OutputStreamWriter writer = new OutputStreamWriter(new BufferedOutputStream(output), StandardCharsets.UTF_8);
                try {
                    writer.write(StringDecoder.decode(new byte[]{},new byte[]{}));
                    writer.write(new Date().toString());
                    writer.write("\n");
                    writer.write(crashInfo);
                    writer.flush();
                } catch (IOException e) {
                } finally {
                    // Closing in finally releases the provider stream even when a write fails.
                    // Closing the writer also closes the buffered stream and the output beneath
                    // it.
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static CrashLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the singleton until getInstance first runs, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final CrashLogger INSTANCE = new CrashLogger();
    }

    /**
     * Only flushes the OutputStreamWriter and leaves closing the stream to the caller. A null
     * message writes nothing, not even the header.
     */
    private void writeEntry(OutputStream writer, String message) throws IOException {
        if (message == null) {
            return;
        }
        // When the looked-up system property is missing, a plain newline is used instead.
        String separator = System.getProperty(StringDecoder.decode(new byte[]{},new byte[]{}));
        if (separator == null) {
            separator = "\n";
        }
        OutputStreamWriter streamWriter = new OutputStreamWriter(writer, StringDecoder.decode(new byte[]{},new byte[]{}));
        streamWriter.write(StringDecoder.decode(new byte[]{},new byte[]{}));
        streamWriter.write(new Date().toString());
        streamWriter.write(separator);
        streamWriter.write(message);
        streamWriter.flush();
    }

    /**
     * The three arguments go straight to CrashHelper, along with the channel read from the app
     * context, the device model and the debug flag.
     */
    public void initCrashReporting(String appToken, String appVersion, String androidIntegrationVersion) {
        CrashHelper.initCrashReport(AppContext.getContext(), appToken, ChannelHelper.getChannel(AppContext.getContext()), Build.MODEL,
                appVersion, androidIntegrationVersion, AppDebugUtils.isDebug(),
                new CrashHelper.CrashStartCallback() {
                    @Override
                    public Map<String, String> onCrashStart(int crashType, String errorType, String errorMessage, String stackTrace) {
                        // Files are written only when the debug flag is set. The callback returns
                        // null in every case, so it never supplies a map.
                        if (AppDebugUtils.isDebug()) {
                            String content = errorType + "\n" + errorMessage + "\n" + stackTrace + "\n";
                            if (Build.VERSION.SDK_INT >= 29) {
                                writeToDownloads(content);
                            } else {
                                writeToExternalFile(content);
                            }
                        }
                        return null;
                    }
                });
    }
}
