/*
 * Drives a single drama reminder notification: each load method asks DataCenter for the drama
 * source type, and the answer goes to a handler that skips it (type 2 or a matching session
 * group), posts with sound, posts with vibration or cancels. Posting goes through
 * createNotification, which on first use registers the click receiver, builds the shared
 * Notification.Builder and binds a DramaNotificationRemoteViews. refreshViews then fills the
 * views, and its callback sets the alert style and posts under the fixed tag and id, so each post
 * replaces the last. Both show paths share refreshCount and remoteViews, and the views are rebuilt
 * after too many refreshes.
 */
package com.syvetor.drama.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.NotificationPermissionUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.util.UserGroupTestManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import kotlin.Unit;

import unnamed.ChannelInfo;
import unnamed.ConfigKeys;
import unnamed.NotificationHelper2;
import unnamed.ResultCallback;
import unnamed.SensorsEventTracker;

public class DramaNotificationManagement {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DramaNotificationManagement instance;
    public static final String clickAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelIdPrimary = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelIdSecondary = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelIdFallback = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String channelName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String decodedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final ChannelInfo soundConfig = new ChannelInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private final ChannelInfo vibrationConfig = new ChannelInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private IDramaNotificationRemoteViews remoteViews;
    static final String NOTIFICATION_TAG = ConfigKeys.configKey43;

    /**
     * The tag must parse as an int or class initialization throws NumberFormatException; a tag of
     * "5" would give id 100005. Tag and id together identify the one notification that posts
     * replace, cancel removes and hasActiveNotification finds.
     */
    static final int NOTIFICATION_ID = Integer.parseInt(NOTIFICATION_TAG) + 100000;

    /**
     * Created once and reused by every post, so each show path sets sound, vibration, when and
     * showWhen itself rather than relying on what the other path left behind.
     */
    private Notification.Builder builder;
    /**
     * Counts true refresh results since the views were last built; both show paths add one per
     * true result.
     */
    private int refreshCount;
    private static final int maxRefreshCount = 10; // 刷新次数超过该值后重建 RemoteViews
    /**
     * Guards createNotification so the receiver is registered and the builder created only once
     * for the singleton.
     */
    private boolean receiverRegistered = false;

    private DramaNotificationManagement() {

    }

    public void loadSoundConfig() {
        // The answer comes back asynchronously through SoundConfigCallback, which receives this
        // instance.
        DataCenter.Companion.getInstance().getDramaSourceType(new SoundConfigCallback(this));
    }

    /**
     * Shows the sound variant only when the type is not 2 and the session group does not match;
     * result is unboxed, so a null Integer throws.
     */
    private Unit handleSoundResult(Integer result) {
        if (result == 2) {
            // 类型为 2 时不展示通知
            return null;
        }
        if (UserGroupTestManager.Companion.getInstance().matchesSessionGroup()) {
            // 命中分组时不展示
            return null;
        }
        // 有声音的通知类型
        showWithSound();
        return null;
    }

    public static DramaNotificationManagement getInstance() {
        if (instance == null) {
            synchronized (DramaNotificationManagement.class) {
                if (instance == null) {
                    instance = new DramaNotificationManagement();
                }
            }
        }
        return instance;
    }


    /**
     * Needs builder to exist, so it runs only from createNotification or after it;
     * VISIBILITY_PRIVATE is set only on API 21 and up, where that constant exists.
     */
    private void bindRemoteViews() {
        remoteViews = new DramaNotificationRemoteViews(AppContext.getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        builder.setContent(remoteViews);
    }

    private void showWithSound() {
        if (!AppConfig.getInstance().isDramaEnabled()) {
            return;
        }
        // Ensures the receiver, builder and views exist; after the first call it returns at once.
        createNotification();
        // With maxRefreshCount 10 the rebuild happens once refreshCount reaches 11, for example
        // after 11 true results, and the count restarts at 0.
        if (refreshCount > maxRefreshCount) {
            remoteViews = null;
            refreshCount = 0;
            bindRemoteViews();
        }
        // The callback can fire twice per refresh, true after the text is bound and again when the
        // cover loads, so the notification may be posted twice and refreshCount grows by two.
        refreshViews(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (!result) {
                    return;
                }
                refreshCount++;
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                builder.setVibrate(new long[]{});
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                // Posting under the fixed tag and id replaces any earlier notification; the
                // vibration path passes soundConfig and the opposite flags.
                NotificationHelper2.getInstance(AppContext.getApplication()).notify(NOTIFICATION_TAG, NOTIFICATION_ID, vibrationConfig, builder, true, false);
            }
        });
    }

    public void loadDefaultData() {
        // Called by the receiver after its action fires; the shared DefaultDataCallback needs no
        // reference to this instance.
        DataCenter.Companion.getInstance().getDramaSourceType(DefaultDataCallback.INSTANCE);
    }

    public void loadVibrateConfig() {
        DataCenter.Companion.getInstance().getDramaSourceType(new VibrateConfigCallback(this));
    }

    private void showWithVibration() {
        if (!AppConfig.getInstance().isDramaEnabled()) {
            return;
        }
        createNotification();
        if (refreshCount > maxRefreshCount) {
            remoteViews = null;
            refreshCount = 0;
            bindRemoteViews();
        }
        refreshViews(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (!result) {
                    return;
                }
                refreshCount++;
                builder.setVibrate(new long[]{});
                // Clears any sound that the sound path left on the shared builder.
                builder.setSound(null);
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                NotificationHelper2.getInstance(AppContext.getApplication()).notify(NOTIFICATION_TAG, NOTIFICATION_ID, soundConfig, builder, false, true);
            }
        });
    }

    private Unit handleVibrateResult(Integer result) {
        if (result == 2) {
            // 类型为 2 时不展示通知
            return null;
        }
        if (UserGroupTestManager.Companion.getInstance().matchesSessionGroup()) {
            // 命中分组时不展示
            return null;
        }
        showWithVibration();
        return null;
    }

    public void loadSilentData() {
        DataCenter.Companion.getInstance().getDramaSourceType(new SilentDataCallback(this));
    }

    /**
     * Unlike the other handlers, this one refreshes only while the notification is still showing,
     * so it updates an existing notification but never creates one.
     */
    private Unit handleCheckedResult(Integer result) {
        if (result == 2) {
            // 类型为 2 时不展示通知
            return null;
        }
        if (UserGroupTestManager.Companion.getInstance().matchesSessionGroup()) {
            // 命中分组时不展示
            return null;
        }
        if (hasActiveNotification()) {
            showWithVibration();
        }
        return null;
    }

    // 类型不为 2 且未命中分组时取消当前通知
    static Unit handleDefaultResult(Integer result) {
        if (result == 2) {
            return null;
        }
        // Cancels with the same tag and id used for posting, so only this notification is removed.
        if (!UserGroupTestManager.Companion.getInstance().matchesSessionGroup()) {
            NotificationHelper2.getInstance(AppContext.getApplication()).cancelNotification(NOTIFICATION_TAG, NOTIFICATION_ID);
        }
        return null;
    }

    private static boolean hasActiveNotification() {
        NotificationManager notificationManager = (NotificationManager) AppContext.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getActiveNotifications lists only notifications posted by this app.
        for (final StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
            boolean tagMatch = TextUtils.equals(sbn.getTag(), NOTIFICATION_TAG);
            boolean idMatch = (sbn.getId() == NOTIFICATION_ID);

            boolean channelMatch = true;
            // Channel ids exist only from API 26, so on older versions tag and id alone decide the
            // match.
            if (Build.VERSION.SDK_INT >= 26) {
                channelMatch = TextUtils.equals(sbn.getNotification().getChannelId(), channelIdPrimary) || TextUtils.equals(sbn.getNotification().getChannelId(), channelIdFallback);
            }

            if (tagMatch && idMatch && channelMatch) {
                return true;
            }
        }

        return false;
    }

    private void refreshViews(ResultCallback<Boolean> callback) {
        // Without views nothing loads and the callback never fires, so nothing is posted.
        if (remoteViews != null) {
            remoteViews.loadData(callback);
        }
    }

    public void createNotification() {
        // The early return keeps a second receiver from being registered for the same filter.
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        RouterBroadcastReceiver receiver = new RouterBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(clickAction);
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppContext.getApplication().registerReceiver(receiver, filter);
        // A click opens NotificationPolytechnicActivity with the click action; request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras.
        Intent click = new Intent(clickAction);
        click.setClass(AppContext.getApplication(), NotificationPolytechnicActivity.class);
        Application application = AppContext.getApplication();
        // The push tracking helper is told about the intent before the real getActivity call and
        // about the resulting PendingIntent after it.
        PushAutoTrackHelper.hookIntentGetActivity(application, 0, click, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clickPendingIntent = PendingIntent.getActivity(application, 0, click, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(clickPendingIntent, application, 0, click, PendingIntent.FLAG_UPDATE_CURRENT);
        // setDefaults is called twice and the second call replaces the first, so the builder ends
        // with 16; setShowWhen(false) is overridden by every post.
        builder = new Notification.Builder(AppContext.getApplication())
                .setDefaults(8)
                //图标
                .setSmallIcon(com.syvetor.drama.R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setOngoing(false)
                .setDefaults(16).setContentIntent(clickPendingIntent);
        bindRemoteViews();
        // Both channel configs are ensured before any post, since each post names one of them.
        NotificationHelper2.getInstance(AppContext.getApplication()).ensureChannel(soundConfig, true, true);
        NotificationHelper2.getInstance(AppContext.getApplication()).ensureChannel(vibrationConfig, true, false);
    }

    public IDramaNotificationRemoteViews getRemoteViews() {
        return remoteViews;
    }

    public Unit onCheckedResult(Integer result) {
        handleCheckedResult(result);
        return null;
    }

    public Unit onSoundResult(Integer result) {
        handleSoundResult(result);
        return null;
    }

    public Unit onVibrateResult(Integer result) {
        handleVibrateResult(result);
        return null;
    }

    public static class RouterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the null check, so it sees every delivered intent.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String action = intent.getAction();
                // For this action, the click is tracked with the title, subtitle and cache tag
                // that bindDramaItem stored on the views, then the notification is cancelled
                // through loadDefaultData and the status bar is collapsed.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    IDramaNotificationRemoteViews remoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
                    if (remoteViews != null) {
                        SensorsEventTracker.trackPushElementEvent(remoteViews.title, remoteViews.subTitle, StringDecoder.decode(new byte[]{}, new byte[]{}), remoteViews.cacheTag);
                    }
                    DramaNotificationManagement.getInstance().loadDefaultData();
                    NotificationPermissionUtils.collapseStatusBar(AppContext.getApplication());
                }
            }
        }
    }

}
