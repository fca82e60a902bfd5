/*
 * Defines the lifecycle that every module in this package shares: init with the application and
 * settings, a numeric code, a context getter and a name. DefaultBaseModule supplies the name and
 * code for the default implementations. Because those implementations are concrete, init and
 * getApplicationContent come from BaseContentModule.
 */
package com.telmeno.core.contentsdk.base.module;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentSettings;

public interface BaseModule {

    void init(Application app, ContentSettings settings);

    int getCode();

    Context getApplicationContent();

    String codeName();

    class DefaultBaseModule extends BaseContentModule{

        @Override
        public String codeName() {
            long currentTimeMillis = System.currentTimeMillis();
            // The name is decoded again on every call rather than being cached.
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decode;
        }

        @Override
        public int getCode() {
            long currentTimeMillis = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455711L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Every default subclass reports this code, because none of them overrides getCode.
            return Integer.MAX_VALUE;
        }
    }
}
