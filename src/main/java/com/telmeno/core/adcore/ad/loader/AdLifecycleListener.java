package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * A group of loaders that load together for one request (one tier of the request's loader tree): its chain of
 * loaders from {@code firstLoader} on, the next group, and what the group has filled. Its loaders ask it whether
 * the request stopped waiting.
 */
public abstract class AdLifecycleListener {
    protected AdLoader firstLoader;
    protected AdLifecycleListener next;
    /** The group's index in the tree, reported as the fill index of what it filled. */
    protected int adType;
    protected volatile boolean timeOut;

    public AdLifecycleListener getNext() {
        return next;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    /** The first loader of the chain that loaded and is not shown yet, or null. */
    public AdLoader getLoader() {
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            if (each.isLoadSucceed() && !each.isHasShown()) {
                return each;
            }
        }
        return null;
    }

    public boolean hasLoader() {
        return getLoader() != null;
    }

    public boolean isFilled() {
        return hasLoader();
    }

    public boolean isLeaf() {
        return next == null;
    }

    /** Whether the group only wraps another group. */
    public boolean isWrapper() {
        return false;
    }

    /** Whether the group's ad is taken as it is, without comparing prices. */
    public boolean isDirect() {
        return false;
    }

    /** Whether every bidding loader of the chain has its price. */
    public boolean isEcpmReady() {
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            if (each.isBiddingMode() && !each.isBiddingStatusS2sGetPriceSuccess() && !each.isLoadSucceed()) {
                return false;
            }
        }
        return true;
    }

    /** Whether every loader of the chain has answered. */
    public boolean isADEnd() {
        for (AdLoader each = firstLoader; each != null; each = each.getNextLoader()) {
            if (!each.isLoadSucceed() && !each.loadFailed) {
                return false;
            }
        }
        return true;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        AdLoader loader = getLoader();
        return loader == null ? null : loader.getStatisticsAdBean();
    }
}
