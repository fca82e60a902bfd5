/*
 * Declares a factory that builds a ContentProvider from a context and two configs and that also
 * acts as an InfoLoader. The default returns a StubContentProvider without looking at its
 * arguments, and createLoader shows no toast; only loadInfo shows the error toast. In the default,
 * getApplicationContent still comes from BaseContentModule.
 */
package com.telmeno.core.contentsdk.base.module;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.info.ContentProvider;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

import unnamed.InfoLoader;

public interface LoaderFactory extends BaseModule, InfoLoader {

    ContentProvider createLoader(Context context, InfoConfig infoConfig, ContentConfig contentConfig);

    /**
     * Redeclared from BaseModule with the same signature, which changes nothing for implementers.
     */
    @Override
    Context getApplicationContent();

    final class DefaultLoaderFactory extends BaseModule.DefaultBaseModule implements LoaderFactory{

        @Override
        public ContentProvider createLoader(Context context, InfoConfig infoConfig, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentProvider.StubContentProvider provider = new ContentProvider.StubContentProvider();
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455710L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return provider;
        }

        @Override
        public void loadInfo(Context context, InfoConfig infoConfig, ContentConfig contentConfig) {
            long currentTimeMillis = System.currentTimeMillis();
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spendTime = System.currentTimeMillis() - currentTimeMillis;
            if (spendTime > 1700735455710L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
