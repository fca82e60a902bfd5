package com.telmeno.core.statistics.support;

/** An upload filter that may pass its decision on to another one. */
public interface EventUploadFilter extends StatisticsHandler {
}
