package com.telmeno.core.adcore.ad.view.banner_render;

import unnamed.BaseNativeAd;

/**
 * Puts a native ad's banner (its image or video view) into a render style's views.
 */
public interface BannerRender {
    void render(BaseNativeAd<?> ad);
}
