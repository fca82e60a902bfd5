/*
 * Posts a notification for a finished silent download whose tap opens the system installer on the
 * file. It builds on the channel of ProgressNotifier.builder and uses the same id, the hash of the
 * request url, so it takes that download's notification slot.
 */
package com.syvetor.basis.net.download.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.io.File;

import unnamed.AppUtils2;
import unnamed.UpdateRequest;

/**
 * After a silent download: a notification that opens the installer of the downloaded file when tapped.
 */
public class NotificationInstallCreator {

    public void notifyInstall(Context context, UpdateRequest request, File file) {
        // A mutability flag is required when targeting Android 12 or later; FLAG_UPDATE_CURRENT
        // refreshes an existing pending intent with request code 0 instead of keeping its old
        // intent.
        PendingIntent install = PendingIntent.getActivity(context, 0, AppUtils2.buildInstallIntent(context, file),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(request.getUrl().hashCode(), ProgressNotifier.builder(context, file.getName())
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setContentIntent(install).setAutoCancel(true).build());
    }
}
