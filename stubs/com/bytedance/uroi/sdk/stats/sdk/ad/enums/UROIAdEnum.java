/*
 * Stand-in for the UROI statistics SDK (com.bytedance.uroi...UROIAdEnum): the ad networks that a statistic names.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
