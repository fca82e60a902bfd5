/*
 * Wraps coin, coin-config and withdrawal HTTP calls behind one shared instance and makes a session
 * check before any query is sent. Each public query hands its request to runWhenLoggedIn, which
 * runs it at once or first starts an ad-head login and runs it when that login reports back. The
 * request goes through one of two network clients, and the JSON reply is unpacked into a bean, a
 * JSONArray, a raw JSONObject or a CommonResp. Successes pass through deliverResult and failures
 * through postError, and both post to the main thread and skip null listeners. The login-bound
 * queries also need a WeChat or Alipay binding, and they start that login when the binding is
 * missing.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdBeanCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币
 */
public class CoinApiImpl implements CoinApi {
    /**
     * Client for the coin endpoints: user coin info, coin config, the config list, JSON arrays and
     * coin operations with or without ad statistics.
     */
    private final NetworkApi coinClient;
    /**
     * Client for requests sent through the withdraw controller: array lookups, withdraw info, and
     * the WeChat- or platform-bound requests sent after a binding check.
     */
    private final WithdrawNetController withdrawClient;

    /**
     * Public, so other instances can exist beside the shared one. Both clients read the
     * application from AdCoreManager once, here, when the instance is built.
     */
    public CoinApiImpl() {
        coinClient = new NetworkApi(AdCoreManager.getApplication());
        withdrawClient = new WithdrawNetController(AdCoreManager.getApplication());
    }

    /**
     * Returns the shared instance. The JVM initializes SingletonHolder once, on the first call
     * here, so the shared instance is built at most once and not before it is first asked for.
     */
    public static CoinApiImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CoinApiImpl INSTANCE = new CoinApiImpl();
    }

    @Override
    public void queryCoinJson(String url, int platformCpId, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        // The platform id is forwarded to fetchCoinByType as the request's type, and the reply
        // JSONObject is handed to the listener unchanged.
        runWhenLoggedIn(() -> fetchCoinByType(url, platformCpId, errorListener, listener));
    }

    @Override
    public void queryCoinConfig(String url, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> fetchCoinConfig(url, errorListener, listener));
    }

    @Override
    public void queryUserCoinInfo(String url, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> fetchUserCoinInfo(url, errorListener, listener));
    }

    @Override
    public void queryCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        // No url is passed, so postEmptyRequest inside NetworkApi decides where the list request
        // goes.
        runWhenLoggedIn(() -> fetchCoinConfigList(errorListener, listener));
    }

    @Override
    public void queryCoinArray(String url, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> fetchJsonArray(url, errorListener, listener));
    }

    @Override
    public void queryOperateCoin(String url, int coinType, Double coinCount, String adPositionId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // The cache lookup runs before the null check, so it also receives a null id. Whether a
        // bean comes back decides which of the two requests is sent.
        StatisticsAdBean statisticsAdBean = StatisticsAdBeanCache.getInstance().getStatisticsAdBean(adPositionId);
        if (adPositionId != null && statisticsAdBean != null) {
            // The bean's fields are copied into locals before the login check. The request
            // therefore carries the values present at call time, even if the cache changes while
            // an ad-head login is pending.
            String sourceId = statisticsAdBean.getPlacementId();
            String requestId = String.valueOf(statisticsAdBean.getAdPositionType());
            double ecpm = statisticsAdBean.getTrueEcpm();
            String adName = statisticsAdBean.getSourceId();
            String adId = statisticsAdBean.getAdPosId();
            // Arguments are positional. The id comes first, then ecpm fills the double slot, then
            // placement id, position type as text, source id and ad position id fill
            // fetchOperateCoinInfo's four string slots in that order.
            runWhenLoggedIn(() -> fetchOperateCoinInfo(url, coinType, coinCount, adPositionId, ecpm, sourceId, requestId, adName, adId, errorListener, listener));
        }else{
            // Without a cached bean only type and count are sent, and the reply is unpacked the
            // same way into an OperateCoinInfo.
            runWhenLoggedIn(() -> fetchCoinWithPrice(url, coinType, coinCount, errorListener, listener));
        }
    }

    @Override
    public void queryWithLogin(String reqUrl, String pageSource, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // Two gates apply in turn: the session check here, then the WeChat binding check inside
        // loadWithWxLogin.
        runWhenLoggedIn(() -> loadWithWxLogin(reqUrl, pageSource, listener, errorListener));
    }

    @Override
    public void queryPlatformLogin(int platformType, String reqUrl, String pageSource, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // platformType picks the binding: 1 for WeChat and 2 for Alipay. Any other value sends
        // nothing and calls neither listener.
        runWhenLoggedIn(() -> loadWithPlatformLogin(platformType, reqUrl, pageSource, listener, errorListener));
    }

    @Override
    public void queryJsonArray(String url, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // Gives the same result type as queryCoinArray, but the request goes through the withdraw
        // client's requestJsonArray instead of the coin client.
        runWhenLoggedIn(() -> fetchArrayByKey(url, errorListener, listener));
    }

    @Override
    public void queryOperateCoinAmount(String url, int coinType, Double coinCount, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Unlike queryOperateCoin, no ad statistics are looked up; the reply is still unpacked
        // into an OperateCoinInfo with the actual coin read from the nested object.
        runWhenLoggedIn(() -> fetchOperateCoinAmount(url, coinType, coinCount, errorListener, listener));
    }

    @Override
    public void queryCoinArrayList(String url, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The request goes through withdrawClient.requestJsonArrayList, and the listener gets the
        // array found under a decoded key.
        runWhenLoggedIn(() -> fetchWithdrawInfo(url, errorListener, listener));
    }

    /**
     * Not declared by CoinApi and not wrapped in runWhenLoggedIn, so the ad-linked coin request
     * goes out at once with whatever session exists. The raw listener receives an OperateCoinInfo.
     */
    public void operateCoinByAd(String url, int type, Double count, String id, double ecpm, String pageName, String action, String content1, String content2, CallBackErrorListener errorListener, CallBackListener listener) {
        fetchOperateCoinInfo(url, type, count, id, ecpm, pageName, action, content1, content2, errorListener, listener);
    }

    /**
     * When the user service lookup gives null, the action is dropped and neither listener hears
     * anything. With no stored user or no user id, an ad-head login starts first. With a user id,
     * the action runs at once on the calling thread.
     */
    private void runWhenLoggedIn(Runnable action) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService == null) return;
        WxUserLoginResult userInfo = userService.getWxUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            // Both the success and the failure callbacks run the action, so a failed login still
            // sends the request. The request's own reply, not the login result, decides what the
            // caller sees.
            userService.loginByAdHead(wxUserLoginResult -> action.run(), thr -> action.run());
        } else {
            action.run();
        }
    }

    private void fetchUserCoinInfo(String url, CallBackErrorListener errorListener, CallBackListener listener) {
        // The reply JSONObject holds the user coin data as JSON text under a decoded key;
        // deliverUserCoinInfo parses it.
        coinClient.postStringDirect(url,
                object -> deliverUserCoinInfo(errorListener, listener, object),
                e -> handleUserCoinError(errorListener, e));
    }

    private void deliverUserCoinInfo(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // The bean arrives as text inside the reply, so it is read with optString and then parsed
        // a second time by fastjson into UserCoinInfo.
        UserCoinInfo userCoinInfo = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), UserCoinInfo.class);
        deliverResult(userCoinInfo, errorListener, listener);
    }

    private void handleUserCoinError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void fetchCoinConfig(String url, CallBackErrorListener errorListener, CallBackListener listener) {
        // Raw anonymous Response.Listener: onResponse gets an Object and casts it to JSONObject,
        // so this relies on postStringWithBuilder delivering a JSONObject. Any other type would
        // throw ClassCastException inside the callback.
        coinClient.postStringWithBuilder(url, new Response.Listener() {
            // Not an override; only onResponse below calls it.
            public void onJsonResponse(JSONObject object) {
                CoinConfig coinConfig = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), CoinConfig.class);
                deliverResult(coinConfig, errorListener, listener);
            }

            @Override
            public void onResponse(Object obj) {
                onJsonResponse((JSONObject) obj);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures are only forwarded; postError turns them into the caller's error
                // form on the main thread.
                postError(error, errorListener);
            }
        });
    }

    private void fetchCoinConfigList(CallBackErrorListener errorListener, CallBackListener listener) {
        coinClient.postEmptyRequest(new Response.Listener() {
            public void onJsonResponse(JSONObject object) {
                // parseArray maps the JSON text under the decoded key into a list of CoinConfig,
                // one entry per array element.
                List<CoinConfig> coinConfigList = JSON.parseArray(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), CoinConfig.class);
                deliverResult(coinConfigList, errorListener, listener);
            }

            @Override
            public void onResponse(Object obj) {
                // Same cast as in fetchCoinConfig, relying on the client to hand over a
                // JSONObject.
                onJsonResponse((JSONObject) obj);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                postError(error, errorListener);
            }
        });
    }

    private void fetchJsonArray(String url, CallBackErrorListener errorListener, CallBackListener listener) {
        coinClient.postStringRequest(url, object -> deliverJsonArray(errorListener, listener, object), error -> handleFetchError(errorListener, error));
    }

    private void deliverJsonArray(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // The array is read directly as a JSONArray, not as text. optJSONArray gives null when the
        // key is missing or holds another type, and that null goes to the listener as it is.
        JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(array, errorListener, listener);
    }

    private void handleFetchError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void fetchArrayByKey(String url, CallBackErrorListener errorListener, CallBackListener listener) {
        // Same unpacking as fetchJsonArray but sent through the withdraw client. The handle
        // methods below all just forward to postError.
        withdrawClient.requestJsonArray(url, object -> deliverWithdrawArray(errorListener, listener, object), e -> handleArrayError(errorListener, e));
    }

    private void deliverWithdrawArray(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(array, errorListener, listener);
    }

    private void handleArrayError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void fetchWithdrawInfo(String url, CallBackErrorListener errorListener, CallBackListener listener) {
        withdrawClient.requestJsonArrayList(url, object -> deliverWithdrawArrayInfo(errorListener, listener, object), e -> handleSimpleError(errorListener, e));
    }

    private void deliverWithdrawArrayInfo(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // Same extraction as deliverWithdrawArray; only the request that produced the reply
        // differs.
        JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deliverResult(array, errorListener, listener);
    }

    private void fetchCoinByType(String url, int type, CallBackErrorListener errorListener, CallBackListener listener) {
        // Failures go to handleLoginError, which, like every handle method here, only forwards to
        // postError.
        coinClient.postCodedRequest(url, type, object -> deliverJsonObject(errorListener, listener, object), e -> handleLoginError(errorListener, e));
    }

    private void deliverJsonObject(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        deliverResult(object, errorListener, listener);
    }

    private void handleLoginError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void fetchCoinWithPrice(String url, int type, Double coinCount, CallBackErrorListener errorListener, CallBackListener listener) {
        // Used when no ad statistics are cached. deliverOperateCoinBalance reads the same fields
        // as deliverOperateCoin.
        coinClient.postEncryptedWithLog(url, type, coinCount, object -> deliverOperateCoinBalance(errorListener, listener, object), e -> handleCoinInfoError(errorListener, e));
    }

    private void fetchOperateCoinAmount(String url, int type, Double coinCount, CallBackErrorListener errorListener, CallBackListener listener) {
        coinClient.postOperateCoinRequest(url, type, coinCount, object -> deliverOperateCoinAmount(errorListener, listener, object), e -> handleOperateAmountError(errorListener, e));
    }

    private void deliverOperateCoinAmount(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // The bean comes from JSON text under one decoded key, and a second decoded key may hold a
        // nested object with the actual coin amount.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = object.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            // When the nested object exists but its coin field is missing or not numeric, -1 is
            // stored. When the nested object is missing, setActualCoin is not called and the bean
            // keeps what fastjson set.
            double actualCoin = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            operateCoinInfo.setActualCoin(actualCoin);
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void handleOperateAmountError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void fetchOperateCoinInfo(String url, int type, Double coinCount, String content,
                                      double requestId, String pageName, String action, String ad, String adSource,
                                      CallBackErrorListener errorListener, CallBackListener listener) {
        // The ad statistics go into postEncryptedOrder in the order received, and
        // deliverOperateCoin unpacks the reply.
        coinClient.postEncryptedOrder(url, type, coinCount, content, requestId, pageName, action, ad, adSource,
                object -> deliverOperateCoin(errorListener, listener, object), e -> handleOperateError(errorListener, e));
    }

    private void deliverOperateCoin(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // Same unpacking as deliverOperateCoinAmount, for replies to the ad-linked request.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = object.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            double actualCoin = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            operateCoinInfo.setActualCoin(actualCoin);
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void deliverOperateCoinBalance(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // Same unpacking again, for replies to the request sent without ad statistics.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = object.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            double actualCoin = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            operateCoinInfo.setActualCoin(actualCoin);
        }
        deliverResult(operateCoinInfo, errorListener, listener);
    }

    private void handleCoinInfoError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void handleSimpleError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    /**
     * When WeChat is already bound, the request is sent directly. Otherwise a WeChat login starts,
     * and the request is sent only after an authorization result with code 0. userService is not
     * null-checked here; this path is reached only through runWhenLoggedIn, which returned early
     * on a null lookup.
     */
    private void loadWithWxLogin(String url, String extra, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            fetchWithdrawList(url, extra, listener, errorListener);
        } else {
            // Only the authorization result acts; loginCallback and onResp are empty. The caller
            // therefore hears back only once that result arrives.
            AdCoreManager.loginByWx(AdCoreManager.getApplication(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // A null result and a non-zero code both become an error carrying a decoded
                    // message.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        fetchWithdrawList(url, extra, listener, errorListener);
                    } else {
                        postError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {

                }
            });
        }
    }

    private void fetchWithdrawList(String url, String extra, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // extra is the pageSource given to queryWithLogin and is sent along with the url.
        withdrawClient.requestWithWx(url, extra, object -> deliverCommonCode(errorListener, listener, object), error -> handleWithdrawError(errorListener, error));
    }

    private void deliverCommonCode(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // When the reply has no integer under the decoded key, -2 becomes the status code; the
        // message is always empty.
        int statusCode = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        deliverResult(new CommonResp(statusCode, ""), errorListener, listener);
    }

    private void handleWithdrawError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    private void loadWithPlatformLogin(int platformType, String url, String extra, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService userService = ServiceLocator.getService(IUserService.class);

        // Both branches follow one pattern: send fetchWithdrawStatus at once when that platform is
        // bound, otherwise log in first and send only on success.
        if (platformType == 1) {
            // 微信登录
            if (userService.hasBindWxInfo()) {
                fetchWithdrawStatus(platformType, url, extra, listener, errorListener);
            } else {
                AdCoreManager.loginByWx(AdCoreManager.getApplication(), new IWxCallback() {
                    @Override
                    public void loginCallback(WxUserLoginResult wxUserLoginResult) {

                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                            fetchWithdrawStatus(platformType, url, extra, listener, errorListener);
                        } else {
                            postError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }
                });
            }
        } else if (platformType == 2) {
            // 支付宝登录
            if (userService.hasBindAliInfo()) {
                fetchWithdrawStatus(platformType, url, extra, listener, errorListener);
            } else {
                // The Alipay login needs a foreground activity. With none, an error is posted and
                // no login starts.
                if (ActivityUtils.getTopActivity() == null) {
                    postError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    return;
                }
                AdCoreManager.loginByAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        // The AliLoginResult is not inspected; a successful callback alone
                        // triggers the request.
                        fetchWithdrawStatus(platformType, url, extra, listener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String error) {
                        // The login's failure text is appended to the decoded message, so the
                        // caller sees both parts.
                        postError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{}) + error), errorListener);
                    }
                });
            }
        }
    }

    private void handleOperateError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    /**
     * Errors are converted by CommonResp.dealByVolleyError and delivered on the main thread,
     * whatever thread the failure came on. With a null listener the error is dropped.
     */
    private void postError(VolleyError error, CallBackErrorListener listener) {
        HandlerUtil.runOnMainThread(() -> {
            if (listener != null) listener.onError(CommonResp.dealByVolleyError(error));
        });
    }

    private void fetchWithdrawStatus(int platformType, String url, String extra, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // platformType is sent together with url and extra; the reply becomes a CommonResp built
        // from its status code.
        withdrawClient.requestWithPlatform(platformType, url, extra, object -> deliverCommonResult(errorListener, listener, object), e -> handleCoinError(errorListener, e));
    }

    private void deliverCommonResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject object) {
        // Same rule as deliverCommonCode: -2 when the status code is missing, and an empty
        // message.
        int statusCode = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        deliverResult(new CommonResp(statusCode, ""), errorListener, listener);
    }

    private void handleCoinError(CallBackErrorListener errorListener, VolleyError error) {
        postError(error, errorListener);
    }

    /**
     * Every successful result passes through here, so listeners always run on the main thread.
     * When the listener is null, the result is dropped and nothing else is called.
     */
    private <T> void deliverResult(final T entity, final CallBackErrorListener errorListener, final CallBackListener<T> listener) {
        HandlerUtil.runOnMainThread(() -> {
            if (listener != null) {
                listener.onSuccess(entity);
            }
        });
    }
}
