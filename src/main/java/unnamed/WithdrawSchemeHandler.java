/*
 * Handles a scheme whose JSON payload names one fixed host by launching the withdraw screen
 * through the ISupportService obtained from ServiceLocator; any other payload is declined.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class WithdrawSchemeHandler extends ChainHandler {
    @Override
    public boolean canHandle(Context context, String schemeData) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(schemeData);
            String host = jsonObject.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            // optString gives an empty result for an absent key, which the isEmpty check rejects
            // before the comparison.
            if (!TextUtils.isEmpty(host) && host.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                ServiceLocator.getService(ISupportService.class).launchWithdrawActivity(context);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449743L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449743L){System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));}
        return false;
    }
}
