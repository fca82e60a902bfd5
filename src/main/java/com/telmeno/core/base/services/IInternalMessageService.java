/*
 * Service interface combining ApplicationProvider and InternalMessage, with a nested
 * DefaultInternalMessage fallback that logs a warning when created and reports no messages.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.function.InternalMessage;
import com.telmeno.core.base.services.function.common.CallBackListener;

import unnamed.ApplicationProvider;
import unnamed.AppLog;

@Keep
public interface IInternalMessageService extends ApplicationProvider, InternalMessage {

    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    final class DefaultInternalMessage implements InternalMessage {
        private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

        public DefaultInternalMessage() {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void hasNewMessage(CallBackListener<Boolean> callBackListener) {
            // A null listener is ignored; otherwise onSuccess runs at once on the calling thread
            // with false.
            if (callBackListener != null)
                callBackListener.onSuccess(false);
        }

        @Override
        public void launchInternalMessage(Context context) {

        }

    }
}
