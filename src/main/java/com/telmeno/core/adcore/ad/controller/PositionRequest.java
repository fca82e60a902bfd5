package com.telmeno.core.adcore.ad.controller;

import java.util.List;

import unnamed.AdCallback;

/** One ask for a position's config: the position, the product it belongs to, and who gets the answer. */
public class PositionRequest {
    private final String positionId;
    private final String productId;
    private final AdCallback callback;
    private List<String> strategyIds;
    private boolean localOnly;

    public PositionRequest(String positionId, String productId, AdCallback callback) {
        this.positionId = positionId;
        this.productId = productId;
        this.callback = callback;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getProductId() {
        return productId;
    }

    public AdCallback getCallback() {
        return callback;
    }

    /** The auto-strategy ids the app knows; a bidding strategy without them is not kept for later requests. */
    public List<String> getStrategyIds() {
        return strategyIds;
    }

    /** Whether a failed fetch must not fall back to the config kept from an earlier fetch. */
    public boolean isLocalOnly() {
        return localOnly;
    }
}
