/*
 * Handles a link passed as a JSON string in a handler chain. When a decoded key in that JSON holds
 * an expected decoded value, it opens the target activity set in AdCoreManager's params and
 * reports the link as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONObject;

/**
 * deeplink 处理者
 */
public class DeepLinkHandler extends ChainHandler {

    /**
     * Returns true on a matching value even when no target activity is configured, so the match
     * still counts as handled. A string that is not JSON, or any exception, leaves the result
     * false.
     */
    @Override
    public boolean canHandle(Context context, String linkUrl) {
        long startTimeStamp = System.currentTimeMillis();
        boolean _return = false;
        try {

            String value = new JSONObject(linkUrl).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                if (AdCoreManager.getParams() != null && AdCoreManager.getParams().getTargetActivityClass() != null) {


                    Intent intent = new Intent(context, AdCoreManager.getParams().getTargetActivityClass());
                    // The context is not required to be an Activity, and starting an activity from
                    // any other context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
                _return = true;
            }
        } catch (Exception e) {
        }
        long currentTimeMillis = System.currentTimeMillis();
        long l = currentTimeMillis - startTimeStamp;
        if (l > 1700735449743L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _return;
    }
}
