/*
 * Stand-in for Umeng share sign-in (com.umeng.socialize.UMShareAPI), a sign-in service that is not rebuilt: no
 * platform account is ever signed in, so each call answers onError ("not signed in").
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        answerNotSignedIn(media, ACTION_DELETE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        answerNotSignedIn(media, ACTION_GET_PROFILE, listener);
    }

    private void answerNotSignedIn(SHARE_MEDIA media, int action, UMAuthListener listener) {
        listener.onStart(media);
        listener.onError(media, action, new IllegalStateException("not signed in"));
    }
}
