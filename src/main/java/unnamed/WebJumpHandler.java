/*
 * Turns a JSON message into a web page launch. canHandle parses the message. When its action
 * string matches one fixed value and a data object is present, it copies string and boolean
 * options from that object into a new Intent. It appends a scene path built from two of those
 * values to the page URL, then starts one of two web view activities chosen by an integer style.
 * Deciding and acting happen in one call: true means an activity was started, false means the
 * message was skipped or failed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.launch.LaunchUtils;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.AdPathParams;

import org.json.JSONObject;

/**
 * 解析网页跳转
 */
public class WebJumpHandler extends ChainHandler {
    /**
     * Returns true only after startActivity returns without throwing. Any parse or launch
     * exception is caught and yields false, so callers never see an exception from here.
     */
    @Override
    public boolean canHandle(Context context, String message) {
        // Stays false unless the full launch path completes.
        boolean result = false;
        long startTime = System.currentTimeMillis();
        try {
            // Throws for malformed or non-object text, which the catch below turns into a false
            // result.
            JSONObject json = new JSONObject(message);
            // optString returns an empty string, not null, when the key is absent, so the
            // emptiness check below also covers a missing action.
            String actionName = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // optJSONObject returns null when the key is absent or holds a non-object value, which
            // the null check below rejects.
            JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(actionName) && actionName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && data != null) {
                // A missing or non-numeric style reads as 0, which selects the default activity
                // below, not the style 1 one.
                int style = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent it = new Intent();
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , style);
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , url);
                // Boolean options use optBoolean with an explicit default, so an absent key yields
                // that default; the defaults differ per key, some true and some false.
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})
                                , false));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                // Both values are stored as extras and also combined into a scene path for the
                // exposure URL.
                String actChannelID = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String actAdID = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), actChannelID);
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), actAdID);
                // Appends scene parameters to the same url read above; if the url key was absent,
                // url is an empty string.
                String actExposureUrl = AdPathParams.appendSceneParams(url, new SceneAdPath(actChannelID, actAdID));
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), actExposureUrl);
                // Needed because context may not be an activity, such as an application context,
                // and starting an activity from one requires a new task.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The one-argument optBoolean defaults to false when the key is absent.
                it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{})
                        , data.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                LaunchUtils.putExtraFromJson(it, data);

                // Passes the raw url here, not the scene-tagged exposure URL.
                LaunchUtils.putLaunchExtras(it, StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                // Only style 1 uses the alternate activity and also sets two more booleans to
                // false; any other value, including the default 0, falls to the standard web view
                // activity.
                if (style == 1) {
                    it.setClass(context, CommonWebViewStyle1Activity.class);
                    it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    it.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                }else {
                    data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    it.setClass(context, CommonWebViewActivity.class);
                }
                // The class is set just before launch, so both branches share every extra added
                // above.
                context.startActivity(it);
                result = true;
            }
        } catch (Exception e) {
            // Failures are only logged; result stays false because it is set only after
            // startActivity.
            e.printStackTrace();
        }
        // Placed after the try block, so the timing covers parsing and launch, including failed
        // attempts.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1700735449742L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
