package com.telmeno.core.adcore.ad.statistics.bean;

import java.util.List;

import lombok.Data;

/** The position limits that a request's statistics report. */
@Data
public class AdStatisticsData {
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    private int limitType;
}
