/*
 * Runs an Alipay account authorization and reports the outcome through an AlipayCallback. login
 * fetches user info through UserApi and takes an encoded signature from its data object. It
 * decodes that signature into order info and passes it to the Alipay SDK's AuthTask. The result
 * map, read through ParsedExtras, decides whether success, cancel or error is reported, always
 * through the null-tolerant notify helpers.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayLoginHelper {

    // 支付宝返回
    private static final String resultKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    /**
     * These status values are matched against ParsedExtras.getName() in login; successStatus
     * counts as success only when the action code also equals successCode.
     */
    private static final String successStatus = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String cancelStatus = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String errorStatus = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    private static final String resultCodeKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String successCode = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String fallbackCode = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    private static final String defaultMessage = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    private static void notifySuccess(AlipayCallback cb, AlipayAuthBean authBean) {
        if (cb != null) {
            cb.onSuccess(authBean);
        }
    }

    private static void notifyError(AlipayCallback cb, String msg) {
        if (cb != null) {
            cb.onError(msg);
        }
    }

    private static void notifyCancel(AlipayCallback cb) {
        if (cb != null) {
            cb.onCancel();
        }
    }

    /**
     * Each path through the success lambda ends in one notify call, and a fetchInfo failure is
     * reported with that error's own message.
     */
    public static void login(Activity activity, AlipayCallback cb) {
        try {
            UserApi.getInstance().fetchInfo(json -> {
                JSONObject dataJson = json.optJSONObject(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                if (dataJson == null) {
                    notifyError(cb, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    return;
                }
                String alipayOpenSignature = dataJson.optString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                dataJson.optString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                // optString yields an empty string for a missing key, so an absent or empty
                // signature stops here before any Base64 decoding is tried.
                if (TextUtils.isEmpty(alipayOpenSignature)) {
                    notifyError(cb, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    return;
                }
                // The signature is Base64 text; the decoded bytes go through reverseCipher and are
                // read as UTF-8 to form the order info given to authV2.
                byte[] orderInfoBytes = Base64.decode(alipayOpenSignature, Base64.DEFAULT);
                byte[] deorderInfoObytes = Base64Codec.reverseCipher(orderInfoBytes);
                String orderInfo = new String(deorderInfoObytes, StandardCharsets.UTF_8);
                AuthTask authTask = new AuthTask(activity);
                // authV2 returns its result map directly, and passing true asks the SDK to show
                // its loading UI while the auth flow runs.
                Map<String, String> result = authTask.authV2(orderInfo, true);
                ParsedExtras parsedExtras = new ParsedExtras(result, true);
                String resultStatus = parsedExtras.getName();
                // A matching status with a different action code does not count as success and
                // falls through to the later checks, such as the fallbackCode test or the final
                // generic error.
                if (TextUtils.equals(resultStatus, successStatus) && TextUtils.equals(
                        parsedExtras.getActionUrl(), successCode)) {
                    // The bean needs both getUrl() and getCover() to be non-empty; if either is
                    // missing, an error is reported even though the SDK reported success.
                    if (!TextUtils.isEmpty(parsedExtras.getUrl()) && !TextUtils.isEmpty(parsedExtras.getCover())) {
                        notifySuccess(cb, new AlipayAuthBean(parsedExtras.getUrl(), parsedExtras.getCover()));
                    } else {
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{});
                        notifyError(cb, StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                    }
                } else if (TextUtils.equals(resultStatus, cancelStatus)) {
                    notifyCancel(cb);
                } else if (TextUtils.equals(resultStatus, errorStatus)) {
                    notifyError(cb, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                } else if (TextUtils.equals(parsedExtras.getActionUrl(), fallbackCode)) {
                    notifyError(cb, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                } else {
                    // 其他状态差异给出对应的提示
                    notifyError(cb, StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                }
            }, error -> notifyError(cb, error.getMessage()));
        } catch (Exception e) {
            // Exceptions thrown while login sets up the fetchInfo call are printed and turned into
            // an error callback.
            e.printStackTrace();
            notifyError(cb, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }
    }
}
