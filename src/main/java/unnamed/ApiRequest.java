/*
 * Lazily creates one shared network controller bound to the application context and uses it to
 * send signed JSON requests. enqueueRequest builds the URL from the host and the debug flag, adds
 * three caller values to the common parameters, signs the body and adds the request to the queue
 * inherited from BaseNetController.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.net.BaseNetController;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.net.ServerJsonRequest;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class ApiRequest extends BaseNetController {
    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the fully
     * constructed controller.
     */
    private static volatile ApiRequest instance;

    private ApiRequest() {
        super(AppContext.getApplication());
    }

    /**
     * Double-checked locking: the second null test stops two threads that both passed the first
     * test from each creating an instance.
     */
    public static ApiRequest getInstance() {
        if (instance == null) {
            synchronized (ApiRequest.class) {
                if (instance == null) {
                    instance = new ApiRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Declared to throw, so a failure while building or signing reaches the caller directly, and
     * in that case nothing is queued.
     */
    public RequestHandle enqueueRequest(String str, String str2, int i, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = ApiSigner.buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getHost(), AppDebugUtils.isDebug());
        JSONObject params = ApiSigner.buildCommonParams(context);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        // The same debug flag is given to body signing as to URL building, so both steps run in
        // the same mode.
        ServerJsonRequest serverJsonRequest = new ServerJsonRequest(url, ApiSigner.signBody(params, AppDebugUtils.isDebug()), listener, errorListener);
        serverJsonRequest.setUseSecureScheme(true);
        requestQueue.add(serverJsonRequest);
        // The handle wraps the very request object that was queued, so it refers to that in-flight
        // request.
        return RequestHandle.of(serverJsonRequest);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
