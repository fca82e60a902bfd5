/*
 * Builds, for each download request, a listener that shows progress in a low-importance
 * notification on the shared download channel, titled with the url's last path segment. The
 * notification id is the url's hash, the same id NotificationInstallCreator uses for the finished
 * file. The listener updates one builder per request and removes its notification on success or
 * error.
 */
package com.syvetor.basis.net.download.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syvetor.basis.utils.AppContext;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.UpdateRequest;

/**
 * Shows a download's progress in a notification, named after the file of its url.
 */
public class ProgressNotifier extends DownloadListenerCreator {

    static final String CHANNEL_ID = "download";

    /**
     * No fixed listener is passed, because create builds a fresh one per request.
     */
    public ProgressNotifier() {
        super(null);
    }

    @Override
    public DownloadListener create(UpdateRequest request) {
        Context context = AppContext.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Downloads of different urls get separate notifications; the same url always maps to the
        // same id.
        int id = request.getUrl().hashCode();
        NotificationCompat.Builder builder = builder(context, Uri.parse(request.getUrl()).getLastPathSegment())
                .setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true);
        return new DownloadListener() {
            @Override
            public void onDownloadStart() {
                // Indeterminate bar until the first progress report arrives.
                manager.notify(id, builder.setProgress(0, 0, true).build());
            }

            @Override
            public void onDownloadProgress(long progress, long total) {
                // Multiplying before dividing keeps small ratios from truncating to 0, e.g.
                // 2,500,000 of 10,000,000 bytes gives 25; a total of 0 or less gives 0 and an
                // indeterminate bar.
                int percent = total > 0 ? (int) (progress * 100 / total) : 0;
                manager.notify(id, builder.setProgress(100, percent, total <= 0).build());
            }

            @Override
            public void onDownloadSuccess(File file) {
                manager.cancel(id);
            }

            @Override
            public void onDownloadError(Throwable throwable) {
                manager.cancel(id);
            }
        };
    }

    /**
     * Creating a channel with an existing id does not add a second one, so calling this for every
     * notification is harmless; before Android O there are no channels and the id is ignored.
     */
    static NotificationCompat.Builder builder(Context context, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID).setContentTitle(title);
    }
}
