package com.telmeno.core.adcore.ad.loader.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdLoaderCachePool;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rules of a position's loader chain: the waterfall order by priority, the bidding winner by price,
 * and the daily show limit of a position.
 */
public class AdLoaderManager {
    private static final String PREFS = "ad_loader_show_counts";

    private AdLoaderManager() {
    }

    /** The strategy a position's config was chosen by. */
    public static class StrategyInfo {
        public String strategyId;
    }

    /** Sorts the waterfall items by priority (lower first) and links the loaders into a chain; returns its head. */
    public static AdLoader linkWaterfall(List<AdLoader> loaders) {
        List<AdLoader> sorted = new ArrayList<>(loaders);
        Collections.sort(sorted, (a, b) -> Integer.compare(priority(a), priority(b)));
        for (int i = 0; i < sorted.size(); i++) {
            sorted.get(i).setNextLoader(i + 1 < sorted.size() ? sorted.get(i + 1) : null);
        }
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    private static int priority(AdLoader loader) {
        PositionConfigBean.PositionConfigItem item = loader.getPositionConfigItem();
        return item == null ? Integer.MAX_VALUE : item.getPriorityS();
    }

    /** The loaded loader with the highest price, or null when none loaded; ties go to the earlier one. */
    public static AdLoader pickWinner(List<AdLoader> candidates) {
        AdLoader winner = null;
        for (AdLoader loader : candidates) {
            if (loader != null && loader.isLoadSucceed() && (winner == null || loader.getEcpm() > winner.getEcpm())) {
                winner = loader;
            }
        }
        return winner;
    }

    /** Whether the position has been shown its daily limit of times (a limit of 0 or less means none). */
    public static boolean isShowLimitReached(Context context, String positionId, int showLimit) {
        return showLimit > 0 && getShowCount(context, positionId) >= showLimit;
    }

    public static int getShowCount(Context context, String positionId) {
        return prefs(context).getInt(key(positionId), 0);
    }

    public static void recordShow(Context context, String positionId) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key(positionId), prefs.getInt(key(positionId), 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String positionId) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + positionId;
    }

    /** Whether the position has an ad to show: a valid one in its cache pool. */
    public static boolean computeStatus(String positionId, String sceneId, AdWorkerParams params) {
        return AdLoaderCachePool.getInstance().isAvailable(positionId, true);
    }
}
