package com.telmeno.core.contentsdk.base;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.module.BaseModule;
import com.telmeno.core.contentsdk.base.module.ModuleInfo;

public final class ContentBaseModule extends BaseModule implements ModuleInfo {

    @Override
    public String codeName() {
        long startTime = System.currentTimeMillis();
        String result;
        result = StringDecoder.decode( new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if ( elapsed > 1700735455703L) System.out.println(elapsed +  StringDecoder.decode( new byte[]{}, new byte[]{}));
        return result;
    }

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
