package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;

import unnamed.AppLog;

public class BiddingLogger {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    static void reportWin(AdLoader wwwwLoader, AdLoader mwwwLoader, AdLoader cacheLoader) {
        long start = System.currentTimeMillis();
        try {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (wwwwLoader == null) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                if (cacheLoader != null) {
                    mwwwLoader = cacheLoader;
                }

                if (wwwwLoader.isBiddingMode()) {
                    wwwwLoader.biddingECPMWin(mwwwLoader);
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + wwwwLoader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449645L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    public static void reportLoss(AdLoader wwLoader, AdLoader cacheLoader) {
        long start = System.currentTimeMillis();
        try {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (wwLoader == null) {
                return;
            }

            if (cacheLoader == null) {
                cacheLoader = wwLoader;
            }

            if (wwLoader.isBiddingMode()) {
                wwLoader.biddingECPMLoss(cacheLoader);
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449645L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }
}
