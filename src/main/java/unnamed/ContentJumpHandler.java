/*
 * Decides whether a JSON message asks to open content and, if it does, starts ContentActivity for
 * it. canHandle parses the message and compares one tag field with an expected value. It returns
 * false on a mismatch or any parse error. When the tag matches, a nested JSON string is read with
 * fastjson into a ContentItem, whose type, name, desc and url become Intent extras. Once the tag
 * has matched, the method returns true whether or not the activity actually starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.model.ContentItem;
import com.telmeno.core.contentsdk.content.ContentActivity;

import org.json.JSONObject;

public final class ContentJumpHandler extends ChainHandler {

    @Override
    public boolean canHandle(Context context, String message) {
        long startTime = System.currentTimeMillis();
        ContentItem mContent;
        try {
            // A malformed message makes this constructor throw JSONException, which the catch
            // below turns into a false result.
            JSONObject msgObject = new JSONObject(message);
            // optString yields an empty string rather than null for a missing key, so the
            // comparison below never sees null.
            String messageTag = msgObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(messageTag)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449931L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            String contentJson = msgObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any parse failure here is also caught below and reported as not handled.
            mContent = JSON.parseObject(contentJson, ContentItem.class);
        } catch (Exception e) {
            ContentLogger.logThrowable(e);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449931L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // The tag matched but there is no content to show, so the message counts as handled and
        // nothing is launched.
        if (mContent == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449931L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        // a failed launch is logged, the message still counts as handled
        try {
            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mContent.type);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mContent.name);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mContent.desc);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mContent.url);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            ContentLogger.logThrowable(e);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449931L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }
}
