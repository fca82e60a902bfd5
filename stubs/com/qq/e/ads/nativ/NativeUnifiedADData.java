// Stand-in for the GDT ad SDK (com.qq.e): one native (self-rendered) ad. The stand-in ad is no app download, so it has
// no app facts.
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.PlainBidding;

public interface NativeUnifiedADData extends PlainBidding {
    default NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    default void resume() {
    }

    default void destroy() {
    }
}
