/*
 * Pass-through activity opened from the drama notification that finishes itself inside onCreate.
 * For a matching intent action it tracks the push click and then chooses a drama: the history id
 * from DataCenter, else the current episode, else the current drama. That drama is sent to the
 * play page through an ARouter postcard, or the app settings page opens when no drama is found.
 * Logged-in users wait for a login status check plus a short delay before the jump.
 */
package com.syvetor.drama.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppSettingsUtils;
import com.syvetor.basis.utils.NotificationPermissionUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaRecord;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

import unnamed.ActivityOrientationFixer;
import kotlin.jvm.functions.Function1;
import unnamed.TaskRunner;
import unnamed.ResultCallback;
import unnamed.SensorsEventTracker;

/**
 * 通知点击后的中间页，按需跳转到短剧播放页后关闭自己
 */
public class NotificationPolytechnicActivity extends AppCompatActivity {


    /**
     * 如果数据中心有返回数据，直接跳转到播放页，否则打开应用设置
     */
    private void jumpToDramaPagePlay() {
        // The lookup answers through a callback, and the null-id branch falls back to in-memory
        // records, so navigation never depends on the activity still being alive.
        DataCenter.Companion.getInstance().requestDramaListHistoryOnlyID(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String dramaId) {
                if (dramaId != null) {
                    Postcard postcard = ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaId)
                            .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Two extra extras are added only when no DramaPlayActivity is on the back
                    // stack, so an existing play page receives only the base set.
                    if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                        //播放页不在栈中时附加额外参数
                        postcard.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        postcard.withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    }
                    // Navigation is posted through TaskRunner, not called directly inside the
                    // DataCenter callback.
                    TaskRunner.post(postcard::navigation);
                } else {

                    // The current episode is preferred; the current drama is consulted only when
                    // no episode record exists.
                    DramaRecord record = DataCenter.Companion.getInstance().getCurrentEpisode();
                    if (record == null) {
                        record = DataCenter.Companion.getInstance().getCurrentDrama();
                    }

                    if (record != null) {
                        // The drama id is turned into a string by concatenating it with an empty
                        // string, matching the String extra used in the history branch.
                        Postcard postcard = ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), record.getDramaId() + "")
                                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                            //播放页不在栈中时附加额外参数
                            postcard.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            postcard.withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        }
                        TaskRunner.post(postcard::navigation);
                    } else {
                        //没有可跳转的剧，打开应用设置页
                        AppSettingsUtils.openSettings(AppContext.getContext(), AppUtils.getAppPackageName());
                    }
                }
                // Function1 must return Unit; null is returned from Java and carries no value.
                return null;
            }
        });

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);

        String jumpType = getIntent().getAction();
        // Any other action skips tracking and navigation, leaving only the status bar collapse and
        // finish.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(jumpType)) {
            // Missing remote views only skip the tracking event; the jump below still runs.
            IDramaNotificationRemoteViews notificationRemoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
            if (notificationRemoteViews != null) {
                SensorsEventTracker.trackPushElementEvent(notificationRemoteViews.pushId, notificationRemoteViews.pushTitle, StringDecoder.decode(new byte[]{}, new byte[]{}), notificationRemoteViews.pushChannel);
            }

            if (!ComponentManager.Companion.getProvider().getAccountService().isLoggedIn()) {
                jumpToDramaPagePlay();
            } else {
                //登录状态变化，多等0.1s再进入播放页
                ComponentManager.Companion.getProvider().getAccountService().checkLoginStatus(new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean isLogin) {
                        // A false result ends this path without any navigation.
                        if (isLogin) {
                            // The jump waits 100 ms after the login check confirms a logged-in
                            // user.
                            TaskRunner.postDelayed(() -> jumpAfterWait(), 100L);
                        }
                        // The listener is removed after its first result, so one check triggers at
                        // most one jump.
                        ComponentManager.Companion.getProvider().getAccountService().removeListener(this);
                    }

                    private void jumpAfterWait() {
                        jumpToDramaPagePlay();
                    }
                });
            }
        }
        //收起系统通知
        NotificationPermissionUtils.collapseStatusBar(AppContext.getContext());
        // finish is called synchronously, before any of the asynchronous callbacks above can run.
        finish();
    }
}
