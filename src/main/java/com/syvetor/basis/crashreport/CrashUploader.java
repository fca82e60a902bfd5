/*
 * Uploads a crash report on its own thread. From the singleton, create an UploadTask (an inner
 * class, so it needs that instance), set the crash text and Context, then start it. run puts the
 * package name and crash text into a form, builds the URL with ApiSigner.buildUrl and posts it
 * through HttpFormPoster, logging any failure of that post.
 */
package com.syvetor.basis.crashreport;

import android.content.Context;

import com.syvetor.basis.net.ApiSigner;
import com.syvetor.vipgift.StringDecoder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// Sends a crash report, as a form, to the crash address of the app's server.
public final class CrashUploader {
    private static final String TAG = "CrashUploader";
    private static final CrashUploader INSTANCE = new CrashUploader();

    private CrashUploader() {
    }

    public static CrashUploader getInstance() {
        return INSTANCE;
    }

    public class UploadTask extends Thread {
        private String crashInfo;
        private Context context;

        public void setCrashInfo(String crashInfo) {
            this.crashInfo = crashInfo;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Map<String, String> form = new HashMap<>();
            // setContext must be called before start: getPackageName runs outside the try, so a
            // null context ends the thread with an uncaught exception instead of a logged one.
            form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            form.put(StringDecoder.decode(new byte[]{}, new byte[]{}), crashInfo);
            try {
                HttpFormPoster.postForm(form, new URL(ApiSigner.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), false)));
            } catch (Exception e) {
                CrashLogger.logError(TAG, "upload failed", e);
            }
        }
    }
}
