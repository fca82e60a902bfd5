/*
 * Holds one content placement's settings as public fields, mapped from JSON through fastjson,
 * where @JSONField maps five JSON keys onto the csjAdCode fields. Besides the plain fields, it
 * derives a numeric channel from the first channelIds entry. It also keeps a session id that
 * getSessionId builds through StatsParamUtils on first use and setSessionId can replace. Because
 * the class is Serializable and mSessionId is not transient, a cached session id is kept along
 * with the object.
 */
package com.telmeno.core.contentsdk.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;
import unnamed.StatsParamUtils;

public class ContentConfig implements Serializable {
    /**
     * 内容Id
     */
    public String contentPosId;
    /**
     * 频道id
     */
    public List<String> channelIds;

    /**
     * 内容名称
     */
    public String contentPosName;

    /**
     * 推广id
     */
    public String promoteId;

    /**
     * 广告位Id
     */
    public String adPosId;

    public String stgId;

    public String sourceId;

    public String style;

    /**
     * 产品id
     */
    public String prdId;

    /**
     * 客群id
     */
    public String audienceId;

    /**
     * 平台
     */
    public String platform;

    /**
     * 类型
     */
    public String type;

    /**
     * 穿山甲广告代码
     */
    @JSONField(name = "incentiveAdvertisingId")
    public String csjAdCodeExciteId;
    /**
     * Each of these fields is read and written under the JSON key in its annotation rather than
     * its Java name, so renaming a field leaves the JSON format unchanged.
     */
    @JSONField(name = "homeScreenInsertAdvertisingId")
    public String csjAdCodeInsertId;
    @JSONField(name = "feedAdvertisingIdBetweenChapters")
    public String csjAdCodeMidId;
    @JSONField(name = "feedAdvertisingIdBeforeChapters")
    public String csjAdCodePreId;
    @JSONField(name = "baseBannerAdvertisingId")
    public String csjAdCodeBannerId;

    /**
     * Returns the first channel id as an int, or 1090 when the list is null or empty, its first
     * entry is empty, or that entry does not parse; for example ["12","7"] gives 12 and ["abc"]
     * gives 1090, and later entries are never read.
     */
    public int getChannelId() {
        long currentTimeMillis = System.currentTimeMillis();
        int id = 1090;
        if (channelIds != null && channelIds.size() > 0) {
            String first = channelIds.get(0);
            if (!TextUtils.isEmpty(first)) {
                try {
                    id = Integer.parseInt(first);
                } catch (Exception e) {
                    // not a number: keep the default channel
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return id;
    }

    /**
     * Builds the session id only when none is stored or the stored one is empty, then keeps
     * returning that same value on later calls.
     */
    public String getSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = StatsParamUtils.buildSessionId();
        }
        String sessionId = mSessionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sessionId;
    }

    /**
     * Replaces the stored id; passing null or an empty string makes the next getSessionId call
     * build a fresh one.
     */
    public void setSessionId(String sessionId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.mSessionId = sessionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735455708L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Backing value for both session id methods, null until one of them assigns it.
     */
    private String mSessionId;


}
