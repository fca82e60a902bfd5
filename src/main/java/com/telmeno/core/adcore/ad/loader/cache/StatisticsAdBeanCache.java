package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The statistics of the last ad loaded for each position, for what is reported after it (coins by ad, ...). */
public class StatisticsAdBeanCache {
    private static final StatisticsAdBeanCache INSTANCE = new StatisticsAdBeanCache();
    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    public static StatisticsAdBeanCache getInstance() {
        return INSTANCE;
    }

    public StatisticsAdBean getStatisticsAdBean(String positionId) {
        return positionId == null ? null : beans.get(positionId);
    }

    public void putStatisticsAdBean(String positionId, StatisticsAdBean bean) {
        if (positionId != null && bean != null) {
            beans.put(positionId, bean);
        }
    }
}
