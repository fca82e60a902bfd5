/*
 * Provides a loader for an ad chain that never loads or shows an ad itself: canLoad and
 * isReadyToShow return false, showAd does nothing, and supportsCache returns true. Its real work
 * is in startLoading. When the chain is empty it notifies the listener at once. Otherwise it
 * appends to sourceBuilder, attaches the tail loader, notifies and finishes, and in both cases it
 * then hands over to the base class. cacheLoader filters out loaders without cache support before
 * delegating to BaseAdLoader.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import unnamed.AppLog;

public class PrimeAdLoader extends BaseAdLoader {


	public PrimeAdLoader(
			AdLoaderContext context,
    		PositionConfigBean positionConfig) {

		super(context, positionConfig);
		// logPrefix is built after super() returns, from prefix, suffix and context.getAdScene(),
		// and it starts every log line written below.
		logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + prefix
				+ StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getAdScene()
				+ StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix
				+ StringDecoder.decode(new byte[]{}, new byte[]{});
	}


    @Override
    public boolean supportsCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449635L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Cache support is reported unconditionally for this loader.
        return true;
    }

	@Override
	public boolean isReadyToShow() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449635L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int bottomTabHeight) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449635L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
	}

    @Override
    protected boolean canLoad(AdLoader lastLoader) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449635L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always false, whatever lastLoader is passed in.
        return false;
    }

	@Override
	public void cacheLoader(AdLoader loader) {
		long startTime = System.currentTimeMillis();
		// The loader must be non-null; a loader that reports no cache support is logged and
		// dropped here instead of reaching BaseAdLoader.cacheLoader.
		if(!loader.isSupportCache()) {
			AppLog.info(TAG, logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
			long elapsed = System.currentTimeMillis() - startTime;
			if (elapsed > 1700735449635L) {
				System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}
		super.cacheLoader(loader);
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 1700735449635L) {
			System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
    @Override
    protected void startLoading(AdLoader tailLoader) {
		long startTime = System.currentTimeMillis();
		
		AppLog.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), logToFile);
		
    	if (firstLoader == null) {
            //链为空，直接通知
            notifyListener(loadListener, tailLoader);
        } else {

            sourceBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            //链不为空，先挂接再通知并结束
            attachLoader(tailLoader, false);
        	notifyListener(loadListener, tailLoader);
            // Only the non-empty branch calls finishLoading, and it does so after the listener has
            // been notified about tailLoader.
            finishLoading(tailLoader);
        }

        // Both branches fall through to this call, so notifyListener has already run once before
        // the base implementation does its work.
        super.startLoading(tailLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449635L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
