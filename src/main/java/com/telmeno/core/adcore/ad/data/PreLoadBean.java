package com.telmeno.core.adcore.ad.data;

/** The server's preload config. */
public class PreLoadBean {
}
