package com.telmeno.core.base.services;

import android.content.Context;

/** The support module's service: opens the withdraw page. */
public interface ISupportService {
    void launchWithdrawActivity(Context context);

    /** The service that stands when no support module is there: it opens nothing. */
    class EmptyService implements ISupportService {
        @Override
        public void launchWithdrawActivity(Context context) {
        }
    }
}
