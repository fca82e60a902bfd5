/*
 * Stand-in for DSBridge (wendu.dsbridge.DWebView), which no registry serves: a WebView whose page reaches the Java
 * objects added with addJavascriptObject. The page's script calls _dsbridge.call(method, args) with args
 * {"data": value, "_dscbstub": callbackName}; the object's @JavascriptInterface method of that name runs with the
 * data (and a CompletionHandler when it takes two parameters, whose answer goes back to the page's callback).
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Makes object's @JavascriptInterface methods callable from the page as "namespace.method" (or "method"). */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The page side's entry point. */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            int dot = methodName.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject result = new JSONObject();
            try {
                JSONObject args = new JSONObject(argStr);
                Object data = args.opt("data");
                String callback = args.optString("_dscbstub", null);
                Method method = target == null ? null : findMethod(target, name);
                if (method == null) {
                    return result.put("code", -1).toString();
                }
                Object value;
                if (method.getParameterTypes().length == 2) {
                    value = method.invoke(target, data, new PageCallback(callback));
                } else {
                    value = method.invoke(target, data);
                }
                return result.put("code", 0).put("data", value == null ? "" : value).toString();
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
        }
    }

    private static Method findMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method;
            }
        }
        return null;
    }

    /** Hands a method's answer to the page's callback function. */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer("", true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            try {
                String reply = new JSONObject().put("code", 0).put("data", value).toString();
                String script = callback + "(" + reply + ")" + (done ? ";delete window." + callback : "");
                post(() -> evaluateJavascript(script, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
