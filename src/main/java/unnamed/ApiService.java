/*
 * Builds JSON POST requests and queues them through one lazily created instance that uses the
 * inherited requestQueue. Most post methods follow the same steps: build the URL with
 * ApiSigner.buildUrl from a path string, getHost() and the debug flag; start from the common
 * parameters; add the method's own fields; sign the body; set the secure-scheme flag; queue the
 * request; and return a RequestHandle. Results reach the caller only through the Volley listener
 * and error listener. postWithUrlSuffix is the exception: it puts the app id into the URL and
 * sends no body.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.BaseNetModel;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.Encryptor;

import org.json.JSONObject;

/**
 * 接口请求类，作为一个单例。
 */
public class ApiService extends BaseNetModel {

    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly constructed instance.
     */
    private static volatile ApiService instance;

    /**
     * Private, so getInstance is the only way to get an instance; the base model receives the
     * context from AppContext.
     */
    private ApiService() {
        super(AppContext.getContext());
    }

    public static ApiService getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }


    /**
     * 基础参数 + 业务参数
     */
    public RequestHandle postWithParam(String parameter,
                                       Response.Listener<JSONObject> callback,
                                       Response.ErrorListener errorListener)
            throws Exception {
        String url = ApiSigner.buildUrl(
                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                getHost(),
                AppDebugUtils.isDebug());
        // Every request except postWithUrlSuffix starts from the JSONObject returned by
        // buildCommonParams, and this method then adds its own fields to it.
        JSONObject requestParams = ApiSigner.buildCommonParams(context);
        // With org.json, putting a null parameter removes the key instead of storing null.
        requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), parameter);
        // signBody gets the finished parameter object, so every field must be put before this call
        // or it is left out of the signed body.
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(requestParams, AppDebugUtils.isDebug()),
                callback, errorListener);
        // Every request built in this class sets this flag before it is added to the queue.
        request.setUseSecureScheme(true);
        // Adding the request to the queue starts asynchronous dispatch, so the method returns
        // before any callback runs.
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * 基础参数 + index 参数
     */
    public RequestHandle postWithIndex(int index,
                                       Response.Listener<JSONObject> callback,
                                       Response.ErrorListener errorListener)
            throws Exception {
        // The value from appProvider().commonParam() is read on every call and sent alongside the
        // index.
        String asu = ComponentManager.Companion.getInstance().appProvider().commonParam();
        String url = ApiSigner.buildUrl(
                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                getHost(),
                AppDebugUtils.isDebug());
        JSONObject requestParams = ApiSigner.buildCommonParams(context);
        requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), asu);
        // index is stored as an int, so it goes out as a JSON number rather than a string.
        requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), index);
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(requestParams, AppDebugUtils.isDebug()),
                callback, errorListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * 包含设备信息的请求
     */
    public RequestHandle postWithDeviceInfo(Response.Listener<JSONObject> callback,
                                            Response.ErrorListener errorListener)
            throws Exception {

        String url = ApiSigner.buildUrl(
                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                getHost(),
                AppDebugUtils.isDebug());
        JSONObject requestParams = ApiSigner.buildCommonParams(context);
        // A failure at any step below is only printed. The request is still sent with whatever
        // fields were put before that step, so later fields can be missing.
        try {
            String cell = DeviceInfo.getPhoneNumber(context);
            // TextUtils.isEmpty is true for both null and "", so the phone-number field is left
            // out entirely when no number is available.
            if (!TextUtils.isEmpty(cell)) {
                // The encrypted bytes are Base64 encoded with NO_WRAP, which keeps the value on
                // one line, and are then turned into a string with the charset name returned by
                // li1llI1ll.
                byte[] keyBytes = Encryptor.encrypt(cell.getBytes(), 3);
                requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                        new String(Base64.encode(keyBytes, Base64.NO_WRAP),
                        com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})));
            }
            ComponentManager.Accessor companion = ComponentManager.Companion;
            String access = companion.getInstance().getAdskService().getAccess();
            requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}), access);
            requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    DeviceInfo.getInstance().getStatus());

            // refresh() is called before getExtraInfo() is read, so the extra info put next is
            // read after the refresh.
            companion.getInstance().getTblpService().refresh();
            requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    DeviceInfo.getInstance().getExtraInfo());

            requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    DeviceInfo.getInstance().getEnvInfo());
            requestParams.put(com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                    DeviceInfo.getInstance().getHardwareInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(requestParams, AppDebugUtils.isDebug()),
                callback, errorListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Supplies the base URL string to BaseNetModel.
     */
    @Override
    protected String getBaseUrl() {
        return com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{});
    }

    /**
     * Sends only the signed common parameters, with no fields of its own.
     */
    public RequestHandle postBasic(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener)
            throws Exception {
        String url = ApiSigner.buildUrl(
                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                getHost(),
                AppDebugUtils.isDebug());
        JSONObject requestParams = ApiSigner.buildCommonParams(context);
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(requestParams, AppDebugUtils.isDebug()),
                callback, errorListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }


    public RequestHandle postWithUrlSuffix(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener)
            throws Exception {
        // The path is a prefix, then AppContext.getAppId(), then a suffix, all joined before
        // buildUrl adds the host.
        String url = ApiSigner.buildUrl(
                com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{})
                        + AppContext.getAppId()
                        + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}),
                getHost(),
                AppDebugUtils.isDebug());
        // The body is null, so this request carries neither the common parameters nor a signature.
        ServerJsonRequest request = new ServerJsonRequest(url, null,
                callback, errorListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
