/*
 * Runs each update through one shared instance. start resolves the listener and the target file on
 * the calling thread, hands the download to TaskRunner.execute, and sends every listener call and
 * the install step back through TaskRunner.post. download streams the response into a sibling
 * .part file and replaces the target only once the whole body is written. An IOException anywhere
 * in download ends the task with onDownloadError and no install step.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a request's file in the background into the file its install options name, tells the task's listener on the
 * main thread, then installs it: a silent download only posts the install notification, any other opens the installer.
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void start(UpdateRequest request, UpdateTaskBuilder builder) {
        Context context = AppContext.getContext();
        // No creator means no listener, so every listener call below checks for this null.
        DownloadListener listener = builder.downloadCreator == null ? null : builder.downloadCreator.create(request);
        File file = builder.installOptions.getFile(request);
        TaskRunner.execute(() -> {
            if (listener != null) {
                TaskRunner.post(listener::onDownloadStart);
            }
            try {
                download(request.getUrl(), file, listener);
            } catch (IOException e) {
                // Removes the target so a failed run leaves no file behind. The task returns
                // before the success post, so nothing is installed.
                file.delete();
                if (listener != null) {
                    TaskRunner.post(() -> listener.onDownloadError(e));
                }
                return;
            }
            TaskRunner.post(() -> {
                if (listener != null) {
                    listener.onDownloadSuccess(file);
                }
                // A silent request with no notification creator falls through to the install
                // strategy; with neither set, nothing follows the success call. The builder's
                // fields are read when this post runs, not when start was called.
                if (request.isSilent() && builder.notificationCreator != null) {
                    builder.notificationCreator.notifyInstall(context, request, file);
                } else if (builder.installStrategy != null) {
                    builder.installStrategy.install(context, file);
                }
            });
        });
    }

    private static void download(String url, File file, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Integer division keeps every 2xx code: 204 / 100 is 2 and passes, while 304 or 404
            // give 3 or 4 and throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            File part = new File(file.getPath() + ".part");
            part.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done changes on each chunk, so the lambda captures this per-chunk copy. One
                    // progress post goes out per read of up to 8192 bytes.
                    long progress = done;
                    if (listener != null) {
                        TaskRunner.post(() -> listener.onDownloadProgress(progress, total));
                    }
                }
            }
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("Cannot move the download to " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
