package com.syvetor.basis.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Stands in for a toast's own handler: passes every message on, and drops the window-token error that Android 7.1
 * raises when a toast shows after its window has gone.
 */
public class SafeToastHandler extends Handler {

    private final Handler handler;

    public SafeToastHandler(Handler handler) {
        super(handler.getLooper());
        this.handler = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // the toast's window is gone: nothing to show
        }
    }

    @Override
    public void handleMessage(Message msg) {
        handler.handleMessage(msg);
    }
}
