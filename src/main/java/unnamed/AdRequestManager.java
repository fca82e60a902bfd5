/*
 * Sends JSON requests to an ad service endpoint through the request queue inherited from
 * BaseNetController. Each post method builds the URL from a decoded endpoint and the host and
 * gathers common parameters. It then runs the body through encodePayload, puts the result into
 * those parameters, signs them, and enqueues a ServerJsonRequest, returning a handle to it.
 * getInstance gives one shared instance built on the application context.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.net.BaseNetController;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.Encryptor;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AdRequestManager extends BaseNetController {
    /**
     * volatile makes the instance written inside the lock visible to threads that pass the first
     * null check without locking.
     */
    private static volatile AdRequestManager instance;

    private AdRequestManager() {
        super(AppContext.getContext());
    }

    /**
     * Adds a config key, a signature and the current time to the caller's own object. It then
     * encrypts the JSON text with Encryptor using argument 3 and Base64-encodes it without line
     * breaks. If any step throws, the plain JSON text is returned instead, still carrying
     * whichever fields were already added.
     */
    private String encodePayload(JSONObject requestJson) {
        try {
            requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.configKey43);

            requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ApiSigner.getSign(context));
            // 添加时间戳
            requestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // 编码后再做Base64
            byte[] data = Encryptor.encrypt(requestJson.toString().getBytes(), 3);
            return new String(Base64.encode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    public static AdRequestManager getInstance() {
        // Double-checked locking: the outer check skips synchronization once the instance is
        // built, and the inner one stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 使用签名校验的请求
     * @param jsonObj 参数对象
     * @param listener 监听事件
     * @param errorListener 错误事件
     * @throws Exception 异常
     */
    public RequestHandle postSignedRequest(JSONObject jsonObj, Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) throws Exception {
        String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = ApiSigner.buildUrl(endpoint, getHost(), AppDebugUtils.isDebug());
        // 添加公共的请求头参数
        JSONObject headers = ApiSigner.buildCommonParams(context);
        int configValue = AppConfig.getInstance().getConfigValue();
        // Only this method adds the config value, and it must go in before encodePayload so that
        // it ends up inside the encrypted body.
        jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configValue);

        final String encodedBody = encodePayload(jsonObj);
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedBody);
        // The headers object, now holding the encoded body, is what gets signed and sent; jsonObj
        // travels only in encoded form.
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(headers, AppDebugUtils.isDebug()), listener, errorListener);
        request.setUseSecureScheme(true);
        // 加入请求队列
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * 发起一个5秒超时、不重试的请求
     * @param jsonObj 参数
     * @param listener 监听
     * @param errorListener 错误
     * @throws Exception 异常
     */
    public RequestHandle postRequestWithRetry(JSONObject jsonObj, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) throws Exception {
        String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});
        String url = ApiSigner.buildUrl(endpoint, getHost(), AppDebugUtils.isDebug());
        // 添加公共的请求头参数
        JSONObject headers = ApiSigner.buildCommonParams(context);
        // No config value is added here, so the encoded body carries only the caller's fields plus
        // those encodePayload adds.
        final String encodedBody = encodePayload(jsonObj);
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedBody);
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(headers, AppDebugUtils.isDebug()), listener, errorListener);
        // Unlike postSignedRequest, this method sets a retry policy: a 5000 ms timeout, zero
        // retries and a zero backoff multiplier. One attempt is made, and a response slower than
        // five seconds fails.
        request.setUseSecureScheme(true);
        // 设置超时与重试策略
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0.0F));
        // 加入请求队列
        requestQueue.add(request);
        return RequestHandle.of(request);
    }


}
