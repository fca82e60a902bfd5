package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;

// Authorisations with the pay accounts (LoginPayManager): WeChat's is revoked, Alipay's is asked for.
public interface PayProvider {
    void launchPayment(Context context, LoadCallback callback);

    void launchAlipayPay(Context context, AlipayCallback callback);

    void handleAlipayResult(Context context, AlipayCallback callback);
}
