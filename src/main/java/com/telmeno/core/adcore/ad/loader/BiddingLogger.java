/*
 * Tells ad loaders the outcome of a bidding round and logs each step under one shared tag.
 * reportWin tells a winning loader which loader it beat, and prefers the cache loader over the
 * given loser when one is passed. reportLoss tells a losing loader which loader it lost to, and
 * uses the loser itself when no cache loader is given. Loaders not in bidding mode are only logged
 * and never notified.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;

import unnamed.AppLog;

public class BiddingLogger {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Package-private. A null winner only produces two log lines, and no loader is notified.
     */
    static void reportWin(AdLoader winner, AdLoader loser, AdLoader cacheLoader) {
        long start = System.currentTimeMillis();
        try {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (winner == null) {
                AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // A non-null cache loader replaces the loser even when a loser was given: winner
                // A, loser B, cache C calls A.biddingECPMWin(C).
                if (cacheLoader != null) {
                    loser = cacheLoader;
                }

                // Only bidding-mode winners get biddingECPMWin. Both branches log the winner's
                // source type, scene ad id and position id.
                if (winner.isBiddingMode()) {
                    winner.biddingECPMWin(loser);
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winner.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1700735449645L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    public static void reportLoss(AdLoader loser, AdLoader cacheLoader) {
        long start = System.currentTimeMillis();
        try {
            AppLog.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Returning here still runs the finally block, but no loader is notified.
            if (loser == null) {
                return;
            }

            // With no cache loader the loser is its own counterpart: loser L with a null cache
            // calls L.biddingECPMLoss(L).
            if (cacheLoader == null) {
                cacheLoader = loser;
            }

            // Non-bidding losers are only logged.
            if (loser.isBiddingMode()) {
                loser.biddingECPMLoss(cacheLoader);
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
