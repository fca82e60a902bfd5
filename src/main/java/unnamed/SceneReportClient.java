/*
 * Sends small JSON reports to a server through the inherited network controller. Each post method
 * puts two entries into a JSONObject, builds the endpoint with getUrl, and fires a POST through a
 * JsonApiRequest made with the inherited mContext. getUrl joins three parts through
 * AppIdHelper.buildUrl: a base address chosen by the scene-ad service's net mode, the fixed
 * function name, and a per-call method name. Both posts are fire-and-forget: the success and error
 * callbacks never read the response body or the error, so callers get no feedback on whether a
 * report arrived.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.AppIdHelper;
import com.telmeno.core.base.net.JsonApiRequest;
import com.telmeno.core.base.net.NetworkController;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据
 */
public class SceneReportClient extends NetworkController {
    /**
     * 构造函数
     * 
     * @param context 上下文对象
     */
    protected SceneReportClient(Context context) {
        // The constructor is protected, so instances are created from this package or from a
        // subclass; the context is handed to the base class, which exposes it as mContext for
        // building requests.
        super(context);
    }

    /**
     * 获取基础 URL
     * 
     * @return 基础 URL 字符串
     */
    private String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        // The net mode reported by the service found through ServiceLocator picks the base
        // address: mode 0 takes this branch, and every other value falls through to the second
        // address below.
        if (ServiceLocator.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1700735449821L) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return url;
        }
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1700735449821L) {
            System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * 获取函数名
     *
     * @return 获取到的函数名
     */
    @Override
    protected String getFunName() {
        long currentTimeMillis = System.currentTimeMillis();
        // The function name is a fixed string returned by StringDecoder.decode; getUrl places it
        // between the base address and the method name.
        String funName = StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449821L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return funName;
    }

    /**
     * 根据给定的方法名获取URL
     * 
     * @param methodName 方法名
     * @return 获取到的URL
     */
    @Override
    protected String getUrl(String methodName) {
        long currentTimeMillis = System.currentTimeMillis();
        // The parts go in the order base address, function name, method name. getBaseUrl is
        // evaluated on every call, so a change in net mode applies from the next request onward.
        String url = AppIdHelper.buildUrl(getBaseUrl(), getFunName(), methodName);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449821L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * 传送事件以及代码
     * 
     * @param s 事件名称
     * @param i 事件代码
     */
    public void postEventWithCode(String s, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            // The first entry holds the label that EventReporter.modeLabel gives for the code i;
            // the second holds the event name s as passed.
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventReporter.modeLabel(i));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // entries were added before the failure.
            e.printStackTrace();
        }
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext).url(url).json(jSONObject).method(1).success(new Response.Listener() {
            public void handleResponse(JSONObject jSONObject) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            /**
             * 当获取到JSONObject对象时触发
             * 
             * @param object JSONObject对象
             */
            @Override
            public void onResponse(Object object) {
                long currentTimeMillis = System.currentTimeMillis();
                // The response is cast to JSONObject, so any other response type would throw
                // ClassCastException inside this callback.
                handleResponse((JSONObject) object);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).fail(new Response.ErrorListener() {
            /**
             * 错误响应回调
             *
             * @param volleyError  错误对象
             */
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and server errors end here without a retry or a report to the caller.
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).build()).request();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449821L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 发送状态消息到服务器
     * 
     * @param message 要发送的消息内容
     */
    public void postStatusMessage(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            // Unlike postEventWithCode, the first entry is the constant 2 rather than a mode
            // label; the second entry carries message unchanged.
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint comes from the same getUrl path as events, so it follows the same net-mode
        // choice of base address.
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((JsonApiRequest) JsonApiRequest.newBuilder(mContext).url(url).json(jSONObject).method(1).success(new Response.Listener() {
            public void handleResponse(JSONObject jSONObject) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Object object) {
                long currentTimeMillis = System.currentTimeMillis();
                handleResponse((JSONObject) object);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1700735449820L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }).build()).request();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1700735449821L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
