package com.telmeno.core.statistics.support;

/** The filter that the statistics factory hands to the flush manager. */
public interface StatisticsHandler extends StatEventFilter {
}
