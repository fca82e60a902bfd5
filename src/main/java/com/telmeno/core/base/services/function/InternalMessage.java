package com.telmeno.core.base.services.function;

import android.content.Context;

import com.telmeno.core.base.services.function.common.CallBackListener;

/** The internal messages: whether a new one waits, and the page that lists them. */
public interface InternalMessage {
    void hasNewMessage(CallBackListener<Boolean> listener);

    void launchInternalMessage(Context context);
}
