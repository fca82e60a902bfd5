/*
 * Carries one scene's settings as public strings: two scene identifiers, two ad ids, a place id
 * and the platform name. Each getter copies its field into a local and returns it unchanged, so
 * reading a field and calling its getter give the same value. Nothing is validated or defaulted,
 * and an unassigned field comes back null.
 */
package com.telmeno.core.contentsdk.base.model;

import java.io.Serializable;

import com.syvetor.vipgift.StringDecoder;

public class SceneConfig implements Serializable {

    /**
     * 场景id
     */
    public String id;

    /**
     * 场景id
     */
    public String sceneId;

    /**
     * 广告id
     */
    public String adId;

    /**
     * 插屏广告id
     */
    public String adInsertId;

    public String placeId;

    /**
     * 平台名称
     */
    public String platformName;

    /**
     * Returns id as stored; id and sceneId are separate fields, and neither getter falls back to
     * the other when its own is null.
     */
    public String getId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }

    public String getSceneId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = sceneId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }

    /**
     * Returns the regular ad id only; getAdId never substitutes adInsertId when adId is null.
     */
    public String getAdId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }

    /**
     * Returns the interstitial ad id, kept apart from adId so the two ad kinds can be configured
     * independently.
     */
    public String getAdInsertId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = adInsertId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }

    /**
     * Returns placeId unchanged, null until assigned, since this class sets no default.
     */
    public String getPlaceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = placeId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }

    /**
     * Returns platformName as stored; this class does not check it against the ContentPlatform
     * names.
     */
    public String getPlatformName() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = platformName;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455710L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return value;
    }
}
