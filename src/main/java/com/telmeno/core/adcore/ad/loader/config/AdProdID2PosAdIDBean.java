package com.telmeno.core.adcore.ad.loader.config;

/** One entry of the server's map from a product's ad id to a position id. */
public class AdProdID2PosAdIDBean {
}
