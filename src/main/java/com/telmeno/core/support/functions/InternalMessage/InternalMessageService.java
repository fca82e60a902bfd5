/*
 * Exposes the internal-message service as an app module by forwarding both operations to one
 * InternalMessagePresenter. init must run before hasNewMessage or launchInternalMessage, because
 * the presenter field stays null until then and either call would throw NullPointerException.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.telmeno.core.support.functions.InternalMessage;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IInternalMessageService;
import com.telmeno.core.base.services.function.common.CallBackListener;

import unnamed.BaseAppModule;

@Keep
public class InternalMessageService extends BaseAppModule implements IInternalMessageService {
    private InternalMessagePresenter internalMessagePresenter;

    @Override
    public void init(Application application) {
        long start = System.currentTimeMillis();
        super.init(application);
        // Calling init again replaces the presenter, which discards any cached answer.
        internalMessagePresenter = new InternalMessagePresenter();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void hasNewMessage(CallBackListener<Boolean> listener) {
        long start = System.currentTimeMillis();
        internalMessagePresenter.hasNewMessage(listener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void launchInternalMessage(Context context) {
        long start = System.currentTimeMillis();
        internalMessagePresenter.launchInternalMessage(context);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1700735449404L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
