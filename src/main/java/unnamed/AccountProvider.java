package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

// Third-party sign-in (LoginPayManager).
public interface AccountProvider {
    void launchLogin(Context context, LoadCallback callback);

    void loginWithCallback(String from, Context context, LoginCallback loginCallback);
}
