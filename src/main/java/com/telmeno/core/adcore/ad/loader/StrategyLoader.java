package com.telmeno.core.adcore.ad.loader;

/** The loader of a position's auto strategy; PositionConfigManager keeps one. */
public class StrategyLoader {
}
