/*
 * Assigns a shared position id and a per-tracker random sequence id to ad loaders whose source
 * type matches one decoded constant, so that all of them carry the same pair. bindLoaderIds is
 * called one loader at a time: the first matching loader's positionId becomes the shared id, and
 * later matching loaders reuse it. propagateIds walks a listener's loader chain and rewrites both
 * fields on each matching loader with the current values, which are still null for the shared id
 * if no matching loader was bound first.
 */
package com.telmeno.core.adcore.ad.loader;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.UniqueIdUtils;

import unnamed.AppLog;

class AdLoaderIdTracker {
    /**
     * Stays null until bindLoaderIds sees its first matching loader, and is not reassigned after
     * that.
     */
    private String csjPrimeId = null;
    /**
     * Picked once when the tracker is created and copied onto every matching loader as
     * randomCsjSeqId.
     */
    private int randomSeqId = UniqueIdUtils.randomId();


    public AdLoaderIdTracker(String logPrefix) {
        AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + logPrefix
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId);
    }
    protected void bindLoaderIds(AdLoader tempLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored and leaves csjPrimeId unchanged.
        if (tempLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449646L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tempLoader.getSource().getSourceType())) {
            // 首个匹配的加载器的positionId作为共用ID
            if (csjPrimeId == null) {
                csjPrimeId = tempLoader.getPositionId();
                AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + tempLoader.getSceneAdId()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjPrimeId);
            }

            // Each matching loader, the first one included, receives the same pair; loaders of
            // other source types keep their own fields.
            tempLoader.targetCSJPrimeId = csjPrimeId;
            tempLoader.randomCsjSeqId = randomSeqId;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449646L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void propagateIds(
            AdLifecycleListener pListener,
            String logPrefix) {
        long startTime = System.currentTimeMillis();

        AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + logPrefix
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomSeqId
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjPrimeId);

        // The walk starts from the listener's firstLoader and follows getNextLoader; a null
        // listener gives an empty walk, so only the log line above runs.
        for (AdLoader tempLoader = pListener != null ? pListener.firstLoader : null;
             tempLoader != null;
             tempLoader = tempLoader.getNextLoader()) {


            // A loader with no source gets a null type, which the equals() call below rejects, so
            // that loader is skipped.
            String adSourceType = tempLoader.getSource() != null ? tempLoader.getSource().getSourceType() : null;

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceType)) {
                tempLoader.targetCSJPrimeId = csjPrimeId;
                tempLoader.randomCsjSeqId = randomSeqId;
            }

        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449646L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
