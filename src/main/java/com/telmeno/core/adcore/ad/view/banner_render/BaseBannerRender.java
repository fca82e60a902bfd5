package com.telmeno.core.adcore.ad.view.banner_render;

/**
 * The base of the banner renders.
 */
public abstract class BaseBannerRender implements BannerRender {
}
