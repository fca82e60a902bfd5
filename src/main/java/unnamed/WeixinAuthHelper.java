/*
 * Wraps two Umeng social calls for WeChat. One removes the stored authorization; the other fetches
 * the user's profile. Umeng listener results are passed on to a LoadCallback: complete, error and
 * cancel each go to the matching callback method. onStart is ignored. Results come back
 * asynchronously through the listener, not as return values. Every forward is skipped when the
 * callback is null.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeixinAuthHelper {
    /**
     * 删除授权
     */
    public static void deleteWeixinAuth(Activity activity, final LoadCallback callback) {
        // Removing the authorization yields no data, so onSuccess gets null here; callers must not
        // expect a LoadResult from this method.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The platform's error code and throwable are dropped; the callback gets only
                    // a fixed message.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public static void fetchWeixinUserInfo(Activity activity, final LoadCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (callback != null) {
                    // Each field is read from the returned map by its own key. A key missing from
                    // the map leaves that field null, not empty.
                    LoadResult result = new LoadResult();
                    result.accessToken = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.openId = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.refreshToken = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.expiresIn = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.unionId = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.nickname = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.sex = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.province = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.city = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.country = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result.headImgUrl = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable error) {
                if (callback != null) {
                    // The message is a prefix, the action code, a separator and the throwable's
                    // message. When the throwable is null, nothing follows the separator. A
                    // throwable with a null message appends the text null.
                    callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + action + StringDecoder.decode(new byte[]{}, new byte[]{}) + (error == null ? "" : error.getMessage()));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
