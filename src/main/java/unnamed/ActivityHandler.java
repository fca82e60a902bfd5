package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that opens a novel page (LogEntry) in an activity. */
public interface ActivityHandler {
    void handleActivity(Activity activity, LogEntry logEntry, ContentConfig contentConfig);
}
