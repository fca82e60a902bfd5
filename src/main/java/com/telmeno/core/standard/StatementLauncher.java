/*
 * Posts a sticky PermissionStatementActivity.PermissionStatementEvent on the default EventBus and,
 * half a second later on the main looper, starts PermissionStatementActivity in a new task with
 * the stored data as an extra. scheduleLaunch drives the flow: it posts the event, saves the data
 * in pendingData and queues a message that LaunchHandler turns into the activity start. Since
 * postStickyEvent first removes any queued launch message, repeated calls within the delay
 * collapse into one launch carrying the latest data.
 */
package com.telmeno.core.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens PermissionStatementActivity on the main thread after a short delay.
 */
public class StatementLauncher {
    /**
     * Message code used both to queue and to cancel the delayed launch; LaunchHandler acts on no
     * other code.
     */
    private final int requestCode = 1;
    /**
     * Bound to the main looper, so the activity start runs on the UI thread whichever thread calls
     * scheduleLaunch.
     */
    private Handler handler = new LaunchHandler(Looper.getMainLooper());
    /**
     * Read only when the delayed message is handled, so a second scheduleLaunch before then
     * replaces it.
     */
    private String pendingData;

    public void postStickyEvent() {
        long startTime = System.currentTimeMillis();
        // Cancels a launch already queued, so calling postStickyEvent on its own posts the event
        // and drops any pending launch.
        handler.removeMessages(requestCode);
        EventBus.getDefault().postSticky(new PermissionStatementActivity.PermissionStatementEvent());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449829L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void scheduleLaunch(String data) {
        long startTime = System.currentTimeMillis();
        postStickyEvent();
        this.pendingData = data;
        Message message = handler.obtainMessage(requestCode);
        // The 500 ms delay lets the sticky event be posted before the activity is created.
        handler.sendMessageDelayed(message, 500);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449829L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class LaunchHandler extends Handler {

        LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long startTime = System.currentTimeMillis();
            switch (msg.what) {
                case requestCode:
                    Context context = AdCoreManager.getContext();
                    Intent intent = new Intent();
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, PermissionStatementActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingData);
                    context.startActivity(intent);
                    break;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449829L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
