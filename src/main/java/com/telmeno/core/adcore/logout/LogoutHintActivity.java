package com.telmeno.core.adcore.logout;

import android.app.Activity;
import android.content.Intent;

// The page that tells the user the account has been cancelled (LogoutController opens it).
public class LogoutHintActivity extends Activity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutHintActivity.class));
    }
}
