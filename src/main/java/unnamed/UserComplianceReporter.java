/*
 * Sends a compliance degree to WebViewHelper as a one-key JSON object, passing false to
 * updateParams.
 */
package unnamed;

import com.syvetor.basis.utils.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class UserComplianceReporter {
    private static final String COMPLIANCE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void reportComplianceDegree(String degree) {
        // Any exception, such as a JSONException from put, is swallowed, so the caller never sees
        // a failed report.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(COMPLIANCE_KEY, degree);
            WebViewHelper.updateParams(jsonObject, false);
        } catch (Exception e) {

        }
    }
}
