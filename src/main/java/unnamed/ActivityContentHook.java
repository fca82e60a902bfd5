package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that opens a video page (Settings2) in an activity. */
public interface ActivityContentHook {
    void handleActivity(Activity activity, Settings2 settings2, ContentConfig contentConfig);
}
