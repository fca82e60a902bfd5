/*
 * Activity shown after a crash, which offers to upload the crash text it receives as an intent
 * extra. On creation it reads that extra, wires a report button and a cancel button, and cancels
 * the notification with the id from CrashConstants. Reporting hands the text to a CrashUploader
 * task and closes the activity, while cancel only closes it.
 */
package com.syvetor.basis.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.basis.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {

    private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});

    String crashInfo = null;

    /**
     * Builds an UploadTask bound to the CrashUploader singleton, gives it the crash text and the
     * application context, and starts it. finish() runs whether or not this setup threw, and any
     * exception is only logged.
     */
    private void reportCrash() {
        try {
            CrashUploader crashUploader = CrashUploader.getInstance();
            CrashUploader.UploadTask task = crashUploader.new UploadTask();
            task.setCrashInfo(crashInfo);
            // The application context is used so that the running task does not hold a reference
            // to this activity after it finishes.
            task.setContext(getApplicationContext());
            task.start();
        } catch (Exception e) {
            CrashLogger.logError(logTag, "", e);
        }

        finish();
    }

    private void closeDialog() {
        finish();
    }

    //取消通知栏显示
    protected void cancelNotification() {
        // This id must equal the one used when the crash notification was posted, or the cancel
        // has no effect.
        int notification_nu = CrashConstants.notificationId;

        ((NotificationManager)getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}))).cancel(notification_nu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_crash);
        crashInfo = getIntent().getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // finish() does not end onCreate, so the buttons are still wired and the notification is
        // still cancelled before the activity closes.
        if(crashInfo == null) {
            finish();
        }

        Button sureBtn = (Button)findViewById(R.id.sure_report);
        Button cancelBtn = (Button)findViewById(R.id.cancel_report);

        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The action runs first and the analytics click is recorded after it, which also
                // holds for the cancel button.
                reportCrash();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the crash text here releases it once the activity is gone.
        crashInfo = null;
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the push-tracking helper. It is not stored, so crashInfo keeps
        // the text from the intent that created the activity.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
