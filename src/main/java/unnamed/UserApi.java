/*
 * Sends the user and account requests to the server through one shared instance of the BaseApi
 * subclass. Each method builds a URL, starts from ApiSigner.copyParams(baseParams), adds its own
 * fields, and signs the body. It then queues a ServerJsonRequest on the inherited requestQueue and
 * returns a RequestHandle for it. URLs take one of two forms: a path joined with getBasePath(), or
 * a resolved host plus getPath(). The Volley listeners receive the JSON response or the error
 * asynchronously.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends BaseApi {

    /**
     * Created lazily by getInstance and kept for the process's life, so every caller shares one
     * requestQueue and one set of baseParams.
     */
    private static UserApi instance = null;

    protected UserApi(){
        super(AppContext.getContext());
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized UserApi getInstance(){
        if(instance == null){
            instance = new UserApi();
        }
        return instance;
    }

    @Override
    protected String getApiPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Second path segment for the buildUrl calls that take no resolved host.
     */
    protected String getBasePath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Sends only the base parameters. Any exception from building the URL or signing propagates
     * before the request is queued, so no handle is returned in that case.
     */
    public RequestHandle fetchBasic(final Response.Listener<JSONObject> listener, final Response.ErrorListener errListener) throws Exception {
        String uri = ApiSigner.buildUrl( StringDecoder.decode(new byte[]{}, new byte[]{}), getBasePath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Same shape as fetchBasic; only the decoded path string differs.
     */
    public RequestHandle fetchInfo(final Response.Listener<JSONObject> listener, final Response.ErrorListener errListener) throws Exception {
        String uri = ApiSigner.buildUrl( StringDecoder.decode(new byte[]{}, new byte[]{}), getBasePath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Uses the host form of buildUrl. The debug flag picks the host here and is passed again to
     * buildUrl and signBody.
     */
    public RequestHandle fetchUser(final Response.Listener<JSONObject> listener, final Response.ErrorListener errListener) throws Exception {
        String host = ApiSigner.resolveHost(AppDebugUtils.isDebug());
        String uri = ApiSigner.buildUrl(host, StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Like fetchUser, but puts the int argument under one extra key before signing, so the
     * signature covers it.
     */
    public RequestHandle fetchUserWithParam(int value,
                                            final Response.Listener<JSONObject> listener,
                                            final Response.ErrorListener errListener) throws Exception {
        String host = ApiSigner.resolveHost(AppDebugUtils.isDebug());
        String uri = ApiSigner.buildUrl(host, StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Sends seven LoadResult fields. With Android's org.json, putting a null object value removes
     * the key, so unset object-valued fields are left out of the signed body.
     */
    public RequestHandle updateUserInfo(LoadResult user,
                                        final Response.Listener<JSONObject> listener,
                                        final Response.ErrorListener errListener) throws Exception {
        String uri = ApiSigner.buildUrl( StringDecoder.decode(new byte[]{}, new byte[]{}), getBasePath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.userId);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.nickname);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.avatarUrl);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.phone);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.email);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.gender);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.birthday);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Sends only the phone field of the LoadResult; the other user fields are not transmitted.
     */
    public RequestHandle updatePhone(LoadResult user,
                                     final Response.Listener<JSONObject> listener,
                                     final Response.ErrorListener errListener) throws Exception {
        String uri = ApiSigner.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getBasePath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.phone);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Sends the two Alipay identifiers taken from the authorization bean.
     */
    public RequestHandle bindAlipay(AlipayAuthBean user,
                                    final Response.Listener<JSONObject> listener,
                                    final Response.ErrorListener errListener) throws Exception {
        String uri = ApiSigner.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getBasePath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.aliOpenId);
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user.aliUserId);
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), listener, errListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Reports device data using the resolved-host URL form. The host is captured here so the
     * response callback can attach it.
     */
    public RequestHandle reportDeviceInfo(final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) throws Exception {
        String host = ApiSigner.resolveHost(AppDebugUtils.isDebug());
        String uri = ApiSigner.buildUrl(host, StringDecoder.decode(new byte[]{}, new byte[]{}), getPath(), AppDebugUtils.isDebug());
        JSONObject data = ApiSigner.copyParams(baseParams);
        int userId = AppConfig.getInstance().getUserId();
        // A user id of 0 or below is treated as not logged in and omitted from the body.
        if(userId > 0){
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        }
        String loginToken = ComponentManager.Companion.getInstance().getAccountProvider().getLoginToken();
        // The login token is added only when non-empty; the channel below is always sent.
        if(!TextUtils.isEmpty(loginToken)){
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginToken);
        }
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfig.getInstance().getChannel());
        ServerJsonRequest request = new ServerJsonRequest(uri, ApiSigner.signBody(data, AppDebugUtils.isDebug()), response -> {
            // attach the resolved host to the response before passing it on
            try{
                // A JSONException here is ignored, so the listener is still called, just without
                // the host field.
                response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), host);
            }catch (JSONException e){}
            listener.onResponse(response);
        }, errorListener);
        // Every request in this class sets the secure scheme before it is queued.
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
