/*
 * Checks, as one link in a debug-check chain, whether a support service is registered and which
 * version of it is recorded. check asks the ServiceLocator for ISupportService, and the
 * EmptyService variant counts as absent and is reported missing. For a real service it looks up
 * version info under a decoded key, reports the version when an entry exists, and then reports the
 * result message.
 */
package com.telmeno.core.debug.check;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdSourceVersions;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceLocator;

final class SupportServiceCheck extends BaseDebugCheck {

    SupportServiceCheck(BaseDebugCheck nextChecker) {
        super(nextChecker);
    }


    @Override
    String resultMessage() {
        long t = System.currentTimeMillis();
        String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449797L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reason;
    }


    @Override
    String checkName() {
        long t = System.currentTimeMillis();
        String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449797L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reason;
    }

    @Override
    public void check(Context context) {
        long t = System.currentTimeMillis();
        ISupportService service = ServiceLocator.getService(ISupportService.class);
        // Only an EmptyService instance is treated as absent; the check then ends without calling
        // reportResult.
        if (service instanceof ISupportService.EmptyService) {
            reportMissing(checkName());
            long d = System.currentTimeMillis() - t;
            if (d > 1700735449797L){
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AdSourceVersions.VersionInfo versionInfo = findVersionInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null lookup skips only the version report; the result message below is still reported.
        if (versionInfo != null) {
            reportVersion(checkName(), versionInfo.version);
        }
        reportResult(resultMessage());
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449797L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
