/*
 * Stores, for a given input category, the matching output category and content from a bundled
 * asset config into an MMKV store. cachePrivacyCategory does nothing on a restricted device or for
 * an empty category; otherwise it hands the work to a background executor and returns at once. The
 * background task parses the asset as a JSON array of PrivacyConfigBean, takes the first entry
 * whose categoryIn matches, formats its categoryOut and content into one string, and writes it
 * under a single key.
 */
package com.telmeno.core.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.bean.PrivacyConfigBean;

import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.MmkvStore;

public class PrivacyCategoryCache {
    /**
     * 缓存 【categoryIn】 ==》 【categoryOut】 对应关系
     */
    public static void cachePrivacyCategory(final String categoryIn) {
        long t = System.currentTimeMillis();
        if (DeviceActivateManager.getInstance().isRestricted() || TextUtils.isEmpty(categoryIn)) {
            long d = System.currentTimeMillis() - t;
            if (d > 1700735449817L){
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        BackgroundExecutor.executeInBackground(() -> {
            long t1 = System.currentTimeMillis();
            String configJsonStr = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null asset read means nothing is written for this call.
            if (null != configJsonStr) {
                try {
                    List<PrivacyConfigBean> privacyConfigBeans = JSON.parseArray(configJsonStr, PrivacyConfigBean.class);
                    for (PrivacyConfigBean item : privacyConfigBeans) {
                        // Null entries are skipped; categoryIn is non-empty here, so equals is
                        // called on a non-null value.
                        if (item!=null && categoryIn.equals(item.categoryIn)) {
                            String cacheValue = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),item.categoryOut, item.content);
                            // Every match writes the same key, so a later write replaces the value
                            // stored by an earlier call.
                            MmkvStore.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheValue);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Parse or store failures are printed and swallowed, so the caller never sees
                    // them.
                    e.printStackTrace();
                }
            }
            long d = System.currentTimeMillis() - t1;
            if (d > 1700735449817L){
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long d = System.currentTimeMillis() - t;
        if (d > 1700735449817L){
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
