/*
 * Singleton entry point for account, payment and login actions. Each launch method turns the
 * Context into an Activity, falling back to the top of ActivityStack, and returns without touching
 * the callback when neither exists; it then checks that the needed client app is present and hands
 * Activity and callback to a helper. loginWithCallback wraps launchLogin and turns its results
 * into LoginCallback events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecoder;

public class LoginPayManager implements AccountProvider, PayProvider, LoginProvider {

    private LoginPayManager() {

    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and JVM class
     * initialization makes it a single instance across threads.
     */
    private static class Holder {
        private static final LoginPayManager INSTANCE = new LoginPayManager();
    }

    public static LoginPayManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void launchPayment(Context context, final LoadCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            // Reached when the context is not an Activity, such as an application context.
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        WeixinAuthHelper.deleteWeixinAuth(activity, callback);
    }

    @Override
    public void launchAlipayPay(Context context, final AlipayCallback callback) {
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // Fails fast through callback.onError when this check is false, before AlipayLoginHelper
        // is called.
        if (!AppContext.isAlipayAvailable()) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AlipayLoginHelper.login(activity, callback);
    }

    @Override
    public void handleAlipayResult(Context context, AlipayCallback callback) {

    }

    @Override
    public void launchLogin(Context context, final LoadCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // Same fail-fast pattern: on a false check the callback gets onError and
        // fetchWeixinUserInfo is not called.
        if (!AppContext.isWeChatInstalled(activity)) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        WeixinAuthHelper.fetchWeixinUserInfo(activity, callback);
    }

    @Override
    public void loginWithCallback(String from, Context context, @Nullable final LoginCallback loginCallback) {
        // When this check is false nothing happens: no loginCallback method is called.
        if (AppContext.isWeChatInstalled(context)) {
            if (loginCallback != null) {
                // Fires before launchLogin, so a listener sees the start even if launchLogin later
                // returns early for lack of an Activity.
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            launchLogin(context, new LoadCallbackAdapter() {

                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }

                @Override
                public void onCancel() {
                    // A cancel reaches loginCallback as onError, just like a real error; each
                    // override calls super first.
                    super.onCancel();
                    if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }

                @Override
                public void onSuccess(LoadResult loadResult) {
                    // Success goes only to the adapter's own onSuccess; loginCallback receives
                    // nothing here.
                    super.onSuccess(loadResult);
                }
            });
        }
    }
}
