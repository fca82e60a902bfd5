/*
 * Sends an ad-matching request to the server through Volley. A lazily created singleton shares the
 * request queue and host that it gets from BaseNetController. requestAd builds a signed URL and
 * body from common device parameters plus three fields of a TestMatchInfo. It then queues the
 * request and returns a handle to it, and results arrive on the given listeners.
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

public class AdRequestClient extends BaseNetController {
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed client.
     */
    private static volatile AdRequestClient instance;

    protected AdRequestClient() {
        super(AppContext.getContext());
    }

    public static AdRequestClient getInstance() {
        if (instance == null) {
            synchronized (AdRequestClient.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a client.
                if (instance == null) {
                    instance = new AdRequestClient();
                }
            }
        }
        return instance;
    }

    public RequestHandle requestAd(TestMatchInfo info, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String requestUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The same debug flag goes to both URL building and body signing, so the URL and the
        // signature follow the same mode.
        String url = ApiSigner.buildUrl(requestUrl, getHost(), AppDebugUtils.isDebug());
        JSONObject json = ApiSigner.buildCommonParams(context);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.isMatch);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.owner);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.testName);
        ServerJsonRequest request = new ServerJsonRequest(url, ApiSigner.signBody(json, AppDebugUtils.isDebug()), listener, errorListener);
        request.setUseSecureScheme(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
