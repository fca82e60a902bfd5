package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.core.launch.LaunchStrings;

import org.json.JSONObject;

/**
 * The launch chain's dialog link: a launch of the dialog type shows its message in a dialog over the top activity.
 * Its keys are the launch package's {@link LaunchStrings}.
 */
public class DialogLaunchHandler extends ChainHandler {

    @Override
    public boolean canHandle(Context context, String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString(LaunchStrings.constantOne);
            if (TextUtils.isEmpty(type) || !type.equals(LaunchStrings.constantTwo)) {
                return false;
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(json.optString(LaunchStrings.InnerKeys.constant))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
