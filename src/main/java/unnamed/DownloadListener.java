package unnamed;

import java.io.File;

/**
 * Hears one download of {@link UpdateManager}, on the main thread: its start, progress, the file it landed in, or its error.
 */
public interface DownloadListener {

    void onDownloadStart();

    void onDownloadProgress(long progress, long total);

    void onDownloadSuccess(File file);

    void onDownloadError(Throwable throwable);
}
