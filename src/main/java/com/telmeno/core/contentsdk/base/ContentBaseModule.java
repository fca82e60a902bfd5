/*
 * Supplies this module's code identity. codeName returns a fixed decoded string, and getCode
 * always returns 2233, the same number BuildConfig holds as VERSION_CODE. Both values are produced
 * again on each call and never vary.
 */
package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.module.BaseContentModule;
import com.telmeno.core.contentsdk.base.module.ContentCodeProvider;

public final class ContentBaseModule extends BaseContentModule implements ContentCodeProvider {

    @Override
    public String codeName() {
        long startTime = System.currentTimeMillis();
        String result;
        result = StringDecoder.decode( new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455703L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * The number is written out here rather than read from BuildConfig, so the two must be changed
     * together to stay equal.
     */
    @Override
    public int getCode() {
        long startTime = System.currentTimeMillis();
        int result;
        result = 2233;
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455703L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }
}
