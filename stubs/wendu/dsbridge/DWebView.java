/*
 * Stand-in for DSBridge (wendu.dsbridge.DWebView), which no registry serves: the app only uses it as a WebView laid
 * out from XML, so it is a plain WebView.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
