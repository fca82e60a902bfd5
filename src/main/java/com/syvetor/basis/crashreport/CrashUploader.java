package com.syvetor.basis.crashreport;

import android.content.Context;

import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Sends a crash report, with the app it came from, as a form to the backend that ApiSigner resolves. */
public class CrashUploader {

    private static final CrashUploader INSTANCE = new CrashUploader();

    public static CrashUploader getInstance() {
        return INSTANCE;
    }

    /** One upload, off the main thread. */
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
            form.put("crashInfo", crashInfo);
            form.put("packageName", context.getPackageName());
            try {
                HttpFormPoster.postForm(form, new URL(ApiSigner.getBaseUrl(AppDebugUtils.isDebug())));
            } catch (Exception e) {
                CrashLogger.logError(CrashUploader.class.getSimpleName(), "", e);
            }
        }
    }
}
