/*
 * Builds and posts Android notifications and manages the channels they go to. showNotification is
 * the main path: it resolves an optional custom sound and fills name and value placeholders into
 * the ad title and content. It then builds either a RemoteViews layout with a left, right or no
 * icon (styles 1 and 2) or a system-styled notification; both start from createBuilder and
 * register a high-importance channel through setupChannel on Android 8.0+. The notify overloads
 * take a caller's builder and create or re-create its channel through ensureChannel and
 * configureChannel. The singleton keeps one NotificationManager taken from the first Context it
 * receives.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

/**
 * ====================================================================================
 * NotificationHelper（通知帮助类）
 * ====================================================================================
 * 
 * 功能说明：
 * 1. 统一管理通知渠道和通知创建
 * 2. 支持 8.0+ 高重要性通知渠道（横幅通知）
 * 3. 支持自定义通知布局
 * 4. 支持指定通知音效
 * ====================================================================================
 */
public class NotificationHelper2 {
    
    /** 线程安全的单例实例 */
    private static volatile NotificationHelper2 instance;
    
    // ========== 通知样式常量 ==========
    
    /** 样式1：自定义布局，标题、内容和右侧图标 */
    private final int typeOne = 1;
    
    /** 样式2：自定义布局，标题、内容和左侧图标 */
    private final int typeTwo = 2;
    
    /** 样式3：系统默认样式，不显示大图标 */
    private final int typeThree = 3;

    // 音效常量
    private final String iphoneSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Compared with the caller's sound string in resolveSoundUri; a sound string matching neither
     * this nor iphoneSoundKey leaves the notification without a custom sound.
     */
    private final String goldSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Tokens searched for in adTitle and adContent by showNotification; the name token is replaced
     * first and the value token second.
     */
    private final String namePlaceholder = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private final String valuePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fetched once from the Context first passed to getInstance; ensureChannel and the cancel
     * methods return early if it is null.
     */
    private final NotificationManager notificationManager;

    private NotificationHelper2(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * 根据音效标识解析音效 URI
     * 
     * @param context 上下文
     * @param soundKey 音效标识
     * @return 音效 URI，如果标识无效则返回 null
     */
    private Uri resolveSoundUri(Context context, String soundKey) {
        // soundKey must be non-null, since equals is called on it; showNotification passes its
        // sound argument straight through.
        if (soundKey.equals(iphoneSoundKey)) {
            // Joins a decoded prefix, the package name, a decoded separator and the raw resource
            // id as text, so the URI refers to a sound bundled in this app.
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundKey.equals(goldSoundKey)) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        } else {
            return null;
        }
    }
    
    /**
     * 设置通知渠道声音
     * 
     * @param soundUri 音效 URI
     * @param channel 通知渠道对象
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        // A null URI leaves the channel's default sound, which is the case whenever
        // resolveSoundUri matched no key.
        if (soundUri == null) return;
        if (Build.VERSION.SDK_INT >= 26){
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
    }


    /**
     * 判断是否为暗色主题
     * 
     * @param context 上下文
     * @return true 表示暗色主题，false 表示亮色主题
     */
    private boolean isDarkTheme(Context context) {
        int currentTextColor = getSystemTextColor(context);
        // System text far from black means light text, which is taken as a dark background; for
        // white text (255,255,255) the distance to black is about 441.7, so this returns true.
        return !isSimilarColor(Color.BLACK, currentTextColor);
    }
    
    /**
     * 显示自定义通知
     * 
     * <p>自定义通知支持：
     * <ul>
     *   <li>样式1：标题、内容和右侧图标</li>
     *   <li>样式2：标题、内容和左侧图标</li>
     *   <li>其他：仅标题和内容</li>
     * </ul>
     * 
     * @param context 上下文
     * @param channelInfo 渠道信息
     * @param notificationId 通知ID
     * @param pendingIntent 点击跳转的 PendingIntent
     * @param title 通知标题
     * @param content 通知内容
     * @param son 通知样式
     * @param img 通知图标 URL
     * @param soundUri 音效 URI
     */
    private void showCustomNotification(Context context, ChannelInfo channelInfo, int notificationId,
                                       PendingIntent pendingIntent, String title, String content,
                                       int son, String img, Uri soundUri) {
        // Title and content are rendered from HTML, so tags in the placeholder-filled strings
        // become formatting.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));
        
        // Stays 0 for any style other than 1 or 2, which later means no image is loaded and the
        // notification is posted immediately.
        int loadUiId = 0;
        // typeOne and typeTwo can serve as case labels only because they are final fields with
        // constant initializers; making them non-final would stop this switch compiling.
        switch (son) {
            case typeTwo:
                // 设置左侧图标
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                loadUiId = R.id.iv_left;
                break;
            case typeOne:
                // 设置右侧图标
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                loadUiId = R.id.iv_right;
                break;
            default:
                // 不设置图标
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        
        // 适配暗色主题
        try {
            // Any failure while probing the system text color is caught, so the notification still
            // appears with the layout's own colors.
            if (isDarkTheme(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 创建通知对象
        Notification.Builder customBuilder = createBuilder(context, pendingIntent, soundUri);
        // The RemoteViews replaces the system layout, so no content title or text is set on the
        // builder in this path.
        customBuilder.setContent(remoteViews);
        
        // Fetched again from this call's Context rather than taken from the cached field; this
        // local manager registers the channel and posts.
        NotificationManager customNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // 设置渠道
        setupChannel(channelInfo, soundUri, customBuilder, customNotificationManager);
        
        // 构建通知并设置标志
        Notification customNotification = customBuilder.build();
        // The assignment replaces the whole flags field instead of adding bits, so any flags the
        // builder set, auto-cancel included, are discarded in favor of 18.
        customNotification.flags = 18;

        // 如果需要显示图标，异步加载
        if (loadUiId != 0 && !TextUtils.isEmpty(img)) {
            // With an icon slot and a non-empty image URL, no notify call is made here; the
            // manager, id, built notification, views and target view id go to
            // NotificationImageTask through TaskRunner instead.
            TaskRunner.post(new NotificationImageTask(this, context, img, customNotificationManager, notificationId, customNotification, remoteViews, loadUiId));
        } else {
            // 直接显示通知
            if (customNotificationManager != null) {
                customNotificationManager.notify(notificationId, customNotification);
                // Reported to the analytics helper right after posting, with the same manager, id
                // and notification.
                PushAutoTrackHelper.onNotify(customNotificationManager, notificationId, customNotification);
            }
        }
    }

    /**
     * 遍历视图树查找文本颜色
     * 
     * @param rootView 根视图
     * @return 文本颜色值
     */
    private int findTextColor(ViewGroup rootView) {
        // Stays 0 if no TextView in the tree has a color other than -1.
        int color = 0;
        LinkedList<ViewGroup> traverseQueue = new LinkedList<>();
        traverseQueue.add(rootView);
        
        // Breadth-first walk: child groups are queued at the tail and the head is removed after
        // its children are scanned, so every nested group is visited once.
        while (traverseQueue.size() > 0) {
            rootView = traverseQueue.getFirst();
            for (int index = 0; index < rootView.getChildCount(); ++index) {
                if (rootView.getChildAt(index) instanceof ViewGroup) {
                    traverseQueue.add((ViewGroup) rootView.getChildAt(index));
                } else if (rootView.getChildAt(index) instanceof TextView) {
                    // Later matches overwrite earlier ones, so the result is the last qualifying
                    // TextView in breadth-first order, not the first.
                    if (((TextView)rootView.getChildAt(index)).getCurrentTextColor() != -1) {
                        color = ((TextView)rootView.getChildAt(index)).getCurrentTextColor();
                    }
                }
            }
            traverseQueue.remove(rootView);
        }
        
        return color;
    }
    
    /**
     * 判断两个颜色是否相似
     * 
     * @param color1 颜色1
     * @param color2 颜色2
     * @return true 表示颜色相似，false 表示颜色差异明显
     */
    private boolean isSimilarColor(int color1, int color2) {
        // Forcing alpha to opaque leaves only the red, green and blue channels to decide the
        // result.
        int baseColor = 0xff000000 | color1;
        int compareColor = 0xff000000 | color2;
        int r1 = Color.red(baseColor);
        int r2 = Color.red(compareColor);
        int diffR = Math.abs(r1 - r2);
        r1 = Color.green(baseColor);
        r2 = Color.green(compareColor);
        int diffG = Math.abs(r1 - r2);
        r1 = Color.blue(baseColor);
        r2 = Color.blue(compareColor);
        int diffB = Math.abs(r1 - r2);
        // Euclidean RGB distance; black against (100,100,100) gives sqrt(30000) ≈ 173.2, below 180
        // so similar, while black against (128,128,128) gives about 221.7, so not similar.
        double diffSquare = diffR * diffR + diffG * diffG + diffB * diffB;
        diffSquare = Math.sqrt(diffSquare);
        return Double.compare(diffSquare, 180) < 0;
    }
    
    /**
     * 获取系统文本颜色
     * 
     * @param context 上下文
     * @return 系统文本颜色
     */
    private int getSystemTextColor(Context context) {
        // An empty builder is built only to learn which platform layout a default notification
        // uses, and from that layout the text color the system would draw.
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews view = null;
        // createContentView exists from API 24; on older releases the built notification carries
        // its content view directly.
        if (Build.VERSION.SDK_INT >= 24) {
            view = builder.createContentView();
        } else {
            view = notification.contentView;
        }
        // If the platform supplies no content view this throws; the only call chain, from
        // showCustomNotification through isDarkTheme, catches it.
        int layoutId = view.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        int titleId = android.R.id.title;
        // Prefers the standard title view's color and scans the whole tree only when the layout
        // has no view with that id.
        if (viewGroup.findViewById(titleId) != null) {
            return ((TextView) viewGroup.findViewById(titleId)).getCurrentTextColor();
        }
        return findTextColor(viewGroup);
    }
    
    /**
     * 设置通知渠道
     * 
     * @param channelInfo 渠道信息
     * @param soundUri 音效 URI
     * @param builder 通知构建器
     * @param notificationManager 通知管理器
     */
    private void setupChannel(ChannelInfo channelInfo, Uri soundUri, Notification.Builder builder,
                             NotificationManager notificationManager) {
        // On Android 8.0+ an IMPORTANCE_HIGH channel is registered on every call; for an id that
        // already exists the platform keeps the earlier sound, so a new soundUri takes effect only
        // on a freshly created channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = channelInfo.channelId;
            String channelName = channelInfo.channelName;
            NotificationChannel channel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, channel);
            notificationManager.createNotificationChannel(channel);
            // On Android 8.0+ the builder must carry the channel id before build, or the
            // notification is not shown.
            builder.setChannelId(channelInfo.channelId);
        }
    }

    /**
     * 获取 NotificationHelper 单例实例
     * 
     * @param context 上下文
     * @return NotificationHelper 实例
     */
    public static NotificationHelper2 getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller's Context is used,
        // and Context arguments on later calls are ignored.
        if (instance == null) {
            synchronized (NotificationHelper2.class) {
                if (instance == null) {
                    instance = new NotificationHelper2(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 配置通知渠道
     * 
     * <p>渠道设置：
     * <ul>
     *   <li>静音时关闭声音：setSound(null, null)，否则使用系统默认通知声音</li>
     *   <li>清空震动模式：setVibrationPattern(new long[]{})</li>
     *   <li>非静音时开启灯光和震动</li>
     * </ul>
     * 
     * @param isMute 是否静音
     * @param channel 通知渠道对象
     */
    private void configureChannel(boolean isMute, NotificationChannel channel) {
        // Below API 26 channels don't exist, so the method does nothing there.
        if (Build.VERSION.SDK_INT >= 26) {
            // Mute removes sound, lights and vibration; otherwise the channel uses the system
            // default notification sound with default audio attributes and turns lights and
            // vibration on, with an empty pattern in both branches.
            if (isMute) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isMute);//开启指示灯
            channel.enableVibration(!isMute);//开启震动
        }
    }
    
    /**
     * 创建通知构建器
     * 
     * <p>构建通知的基本属性：
     * <ul>
     *   <li>声音：根据 soundUri 参数设置</li>
     *   <li>小图标：应用图标</li>
     *   <li>PendingIntent：点击跳转页面</li>
     *   <li>自动取消：点击后自动从通知栏移除</li>
     * </ul>
     * 
     * @param context 上下文
     * @param pendingIntent 点击跳转的 PendingIntent
     * @param soundUri 音效 URI，可能为 null
     * @return 通知构建器对象
     */
    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        // Shared starting point for both display paths; a null soundUri sets no sound, and the
        // small icon is the colored or white variant chosen by DeviceUtils.useColoredSmallIcon().
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(DeviceUtils.useColoredSmallIcon() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white)
                .setSound(soundUri)// 设置声音
                .setPriority(Notification.PRIORITY_MAX)// 最大优先级（仅对 8.0 以下有效）
                .setWhen(System.currentTimeMillis())// 时间戳
                .setShowWhen(true)// 显示时间戳
                .setAutoCancel(true)// 点击后自动从通知栏移除
                .setContentIntent(pendingIntent);
        // Lock-screen visibility is available only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);// 锁屏时隐藏内容
        }
        return builder;
    }
    
    /**
     * 显示普通通知
     * 
     * <p>使用系统默认样式展示通知消息。
     * 
     * @param notificationId 通知ID，用于区分不同的通知
     * @param channelInfo 渠道信息
     * @param builder 通知构建器
     * @param isMute 是否静音
     */
    public void notify(int notificationId, ChannelInfo channelInfo, Notification.Builder builder,
                      boolean isOnlyTitle, boolean isMute) {
        // Delegates with a null tag, so the notification is keyed by its id alone.
        notify(null, notificationId, channelInfo, builder, isOnlyTitle, isMute);
    }

    /**
     * 显示带标签的通知
     * 
     * @param tag 通知标签
     * @param id 通知ID
     * @param channelInfo 渠道信息
     * @param builder 通知构建器
     * @param isMute 是否静音
     */
    public void notify(String tag, int id, ChannelInfo channelInfo, Notification.Builder builder,
                      boolean isOnlyTitle, boolean isMute) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On Android 8.0+ the channel is ensured before every post, and the builder is pointed
            // at that channel id before build.
            ensureChannel(channelInfo, isOnlyTitle, isMute);
            builder.setChannelId(channelInfo.channelId);
        }
        Notification notification = builder.build();

        // Tag and id together identify the notification, so a later post with the same pair
        // replaces it, and cancelNotification with that pair removes it.
        notificationManager.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);
    }

    /**
     * 确保通知渠道存在（8.0+）
     * 
     * <p>如果渠道不存在，创建一个新的高重要性渠道。
     * <p>如果渠道已存在，先删除再重新创建。
     * 
     * @param channelInfo 渠道信息
     * @param isMute 是否静音
     */
    public void ensureChannel(ChannelInfo channelInfo, boolean isOnlyTitle, boolean isMute) {
        if (Build.VERSION.SDK_INT < 26) return;
        if (notificationManager == null) return;
        String channelId = channelInfo.channelId;
        String channelName = channelInfo.channelName;
        // An existing channel is deleted and created again with the same id, name and importance,
        // while a missing one is simply created; either way configureChannel applies isMute before
        // registration.
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(isMute, channel);
            notificationManager.createNotificationChannel(channel);
        } else {
            notificationManager.deleteNotificationChannel(channelId);
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(isMute, channel);
            notificationManager.createNotificationChannel(channel);
        }
    }
    
    /**
     * 显示通知消息
     * 
     * <p>adTitle 与 adContent 都不为空时，替换其中的占位符后作为标题和内容：
     * <ul>
     *   <li>样式1、2：使用自定义布局</li>
     *   <li>其他样式：使用系统默认样式</li>
     * </ul>
     * <p>否则使用 title 与 content，以系统默认样式展示。
     * 
     * @param context 上下文
     * @param channelInfo 渠道信息
     * @param notifyId 通知ID
     * @param pendingIntent 点击跳转的 PendingIntent
     * @param title 通知标题（默认样式）
     * @param content 通知内容（默认样式）
     * @param adTitle 自定义标题（可能包含占位符）
     * @param adContent 自定义内容（可能包含占位符）
     * @param style 通知样式（1/2/3）
     * @param img 通知图标 URL（样式1、2时使用）
     * @param sound 音效标识（根据标识选择音效）
     */
    public void showNotification(Context context, ChannelInfo channelInfo, int notifyId, PendingIntent pendingIntent,
                                 String title, String content, String adTitle, String adContent, int style, String img, String sound) {
        // sound must be non-null; an unknown key yields a null URI, which means no custom sound.
        Uri soundUri = resolveSoundUri(context, sound);
        String finalTitle = title;
        String finalContent = content;

        // 自定义标题与内容：替换占位符
        if (!TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adContent)) {
            // Defaults to a decoded string and is replaced by the stored user name when that name
            // is non-empty.
            String name = StringDecoder.decode(new byte[]{}, new byte[]{});
            String userName = AppConfig.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                name = userName;
            }

            String realValue = StringDecoder.decode(new byte[]{},
                    new byte[]{});

            // Replacement runs on title and content separately, name token first, then value
            // token; text that contains neither token passes through unchanged.
            finalTitle = adTitle;
            finalContent = adContent;
            if (adTitle.contains(namePlaceholder)) {
                finalTitle = adTitle.replace(namePlaceholder, name);
            }
            if (finalTitle.contains(valuePlaceholder)) {
                finalTitle = finalTitle.replace(valuePlaceholder, realValue);
            }
            if (adContent.contains(namePlaceholder)) {
                finalContent = adContent.replace(namePlaceholder, name);
            }
            if (finalContent.contains(valuePlaceholder)) {
                finalContent = finalContent.replace(valuePlaceholder, realValue);
            }

            // Only styles 1 and 2 with both ad strings present use the custom layout; every other
            // combination falls through to the system style with finalTitle and finalContent.
            if (style == typeOne || style == typeTwo) {
                // 显示自定义通知布局
                showCustomNotification(context, channelInfo, notifyId, pendingIntent, finalTitle, finalContent, style, img, soundUri);
                return;
            }
        }

        // 使用系统默认样式
        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(finalTitle));
        builder.setContentText(Html.fromHtml(finalContent));
        // Every style except 3 gets the app icon as its large icon, including styles 1 and 2 when
        // either ad string was empty.
        if (style != typeThree) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon);
            builder.setLargeIcon(bitmap1);
        }
        // Like the custom path, this uses a manager fetched from this call's Context rather than
        // the cached field.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 设置渠道
        setupChannel(channelInfo, soundUri, builder, notificationManager);
        // 构建通知并设置标志
        Notification notification = builder.build();
        // Flags are overwritten rather than combined: device type 5 gets 18, and every other
        // device gets 16.
        if (DeviceUtils.getDeviceType() == 5) {
            notification.flags = 18;
        } else {
            notification.flags = 16;
        }

        // 发送通知
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
    }
    
    /**
     * 取消指定标签和ID的通知
     * 
     * <p>移除通知栏中已显示的通知。
     * 
     * @param tag 通知标签，null 表示无标签通知
     * @param id 通知ID，对应发送时的 notifyId 参数
     */
    public void cancelNotification(String tag, int id) {
        // Returns quietly when the manager lookup failed; a null tag cancels the untagged
        // notification with this id.
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(tag, id);
    }
    
    /**
     * 取消所有未处理的通知
     * 
     * <p>移除通知栏中所有已显示的通知。
     */
    public void cancelAllNotifications() {
        if (notificationManager == null) {
            return;
        }
        // Removes every notification this app has posted, tagged or not.
        notificationManager.cancelAll();
    }
    
    /**
     * 创建通知渠道（非静音）
     * 
     * @param channelInfo 渠道信息
     */
    public void createSilentChannel(ChannelInfo channelInfo) {
        // Passes isMute as false, so the channel gets the default sound, lights and vibration;
        // isOnlyTitle is passed as true.
        ensureChannel(channelInfo, true, false);
    }
}
