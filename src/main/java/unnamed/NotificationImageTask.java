/*
 * Runs one image load with Glide and then posts the notification either way. On success the bitmap
 * is first set into the RemoteViews at imageViewId, then notify posts it under notificationId. On
 * failure the notification is posted without touching the views. The task does its work only in
 * run, so a caller can hand it to any executor or handler. Clearing the target does nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads a custom notification's image into its view, then shows the notification (without the image if it fails). */
public class NotificationImageTask implements Runnable {
    private final Context context;
    private final String imageUrl;
    private final NotificationManager manager;
    private final int notificationId;
    private final Notification notification;
    private final RemoteViews remoteViews;
    private final int imageViewId;

    public NotificationImageTask(NotificationHelper2 helper, Context context, String imageUrl, NotificationManager manager,
                                 int notificationId, Notification notification, RemoteViews remoteViews, int imageViewId) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.manager = manager;
        this.notificationId = notificationId;
        this.notification = notification;
        this.remoteViews = remoteViews;
        this.imageViewId = imageViewId;
    }

    @Override
    public void run() {
        // The application context ties the load to the app's lifecycle, not to a screen that may
        // close first.
        Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap must be in the views before notify, since notify posts the
                // notification as it is at that moment.
                remoteViews.setImageViewBitmap(imageViewId, bitmap);
                manager.notify(notificationId, notification);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still shows the notification; the image view keeps what the layout
                // gave it.
                manager.notify(notificationId, notification);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
