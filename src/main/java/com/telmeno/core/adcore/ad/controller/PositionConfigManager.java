/*
 * Fetches ad position configuration through PositionConfigNetController and hands it to the
 * caller's AdCallback. When the server asks for the previous strategy, or the request fails, it
 * falls back to the per-position AdCache. A successful response flows through onConfigLoaded,
 * which picks the bean, clears the cache entry and passes the bean to deliverConfig. deliverConfig
 * stamps position, product and strategy data onto each ad and bid item before loadAds, and only
 * beans that pass isBeanUsable are written back to the cache. Separate requests load
 * product-to-position mappings, high-eCPM pools and preload settings, each parsed with fastjson.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.HighEcpmPositionConfigBean;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.PreLoadBean;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.loader.StrategyLoader;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ReportCounter;
import unnamed.AppLog;
import unnamed.AdCallback;

/**
 * ad位控制中心
 */
public class PositionConfigManager {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private volatile static PositionConfigManager instance;
    private final Context context;
    private final PositionConfigNetController netController;
    private final StrategyLoader strategyLoader;

    private PositionConfigManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whatever context the
        // first caller passed; later callers' contexts are ignored.
        this.context = context.getApplicationContext();
        netController = new PositionConfigNetController(this.context);
        strategyLoader = new StrategyLoader();
    }

    public static PositionConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigManager.class) {
                if (instance == null) {
                    instance = new PositionConfigManager(context);
                }
            }
        }
        return instance;
    }

    public void requestPositionConfig(final PositionRequest request) {
        // Success is routed to onConfigLoaded and any VolleyError to onConfigError; both finish by
        // calling the request's own callback, if it has one.
        netController.requestConfig(request, bean -> onConfigLoaded(request, bean), e -> onConfigError(request, e));
    }

    /**
     * 异步加载广告配置映射表
     */
    public void loadAdProdIdMappings(ResponseCallback<List<AdProdID2PosAdIDBean>> callback) {
        netController.requestAdProdIds(object -> {
            // A missing array under the expected key is treated as a failure; onFail gets null
            // here and on network errors, so no error detail reaches the caller.
            JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (array == null) {
                callback.onFail(null);
            } else {
                callback.onSuccess(JSON.parseArray(array.toString(),
                        AdProdID2PosAdIDBean.class));
            }
        }, e -> callback.onFail(null));
    }

    /**
     * 加载高价策略配置
     */
    public void requestHighEcpmConfig(ResponseCallback<HighEcpmPositionConfigBean> callback) {
        // On success the high-eCPM pools are normalised in parseHighEcpmConfig before the callback
        // runs; on failure only the exception message is forwarded.
        netController.requestHighEcpm(object -> parseHighEcpmConfig( callback, object),
                e->callback.onFail(e.getMessage()));
    }

    /**
     * 请求并解析预加载配置
     */
    public void requestPreLoadBean(ResponseCallback<PreLoadBean> callback) {
        netController.requestPreLoad(object -> {
            // fastjson parses the whole response object; only a null result counts as failure, so
            // a bean with missing fields is still delivered.
            PreLoadBean bean = JSON.parseObject(object.toString(), PreLoadBean.class);
            if (bean != null) {
                callback.onSuccess(bean);
            } else {
                callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, e -> callback.onFail(e.getMessage()));
    }

    private void onConfigLoaded(PositionRequest request, PositionConfigBean bean) {
        if (bean != null) {
            // A bean fresh from the network is marked as not coming from the local cache, in
            // contrast to onConfigError.
            bean.setLocalCacheConfig(false);
        }

        final PositionConfigBean useBean;
        // When the server sets usePreStg, the last cached bean for this position is reused; if
        // none is cached, useBean stays null and the server bean itself is delivered at the end of
        // this method.
        if (bean != null && bean.isUsePreStg()) {//无效，需要用到本地缓存
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + request.getPositionId());
            useBean = AdCache.get(request.getPositionId());
            if (useBean != null) {
                if (AdCoreManager.isDebug()) {
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(useBean));
                }
                useBean.setUseLocalStgReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            useBean = bean;
        }
        // The cache is read before this evict, so the reused bean survives in useBean; swapping
        // the two steps would lose it.
        AdCache.evict(request.getPositionId());//清除所有缓存（已先取出要沿用的本地缓存）
        deliverConfig(request, new AdCallback() {
            @Override
            public void loadAds(PositionConfigBean result) {
                // Only usable beans are cached again. A bean with usePreStg set is never cached,
                // so a reused bean is not re-stored and the entry stays cleared.
                if (result != null && isBeanUsable(request, result)) {
                    AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + request.getPositionId()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AdCache.put(request.getPositionId(), result);
                }
                if (request.getCallback() != null) {
                    request.getCallback().loadAds(result);
                }
            }

            @Override
            public void onAdError(int code, String errorMsg) {
                if (request.getCallback() != null) {
                    request.getCallback().onAdError(code, errorMsg);
                }
            }
        }, useBean != null ? useBean : bean);
    }

    private void prepareBeans(List<? extends PositionConfigBean> list) {
        if(list != null) {
            for (PositionConfigBean b : list) {
                // High-eCPM pool entries have no separate position ids, so the pool id serves as
                // both cp and V ad position id.
                b.setCpAdPosId(b.getAdPoolId());//cp广告位
                b.setVAdPosId(b.getAdPoolId());
                b.setAdPosName(b.getAdPoolName());
                // Items are stamped with a null product id and the pool id as position id, unlike
                // deliverConfig, which uses the request's ids.
                applyBeanToItems(null, b.getAdPoolId(), b, b.getAdConfig());
                applyBeanToItems(null, b.getAdPoolId(), b, b.getBidConfigs());
            }
        }
    }

    private void parseHighEcpmConfig(ResponseCallback<HighEcpmPositionConfigBean> callback, JSONObject object){
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = JSON.parseObject(object.toString(), HighEcpmPositionConfigBean.class);
        if(highEcpmPositionConfigBean != null){
            prepareBeans(highEcpmPositionConfigBean.list1);
            prepareBeans(highEcpmPositionConfigBean.list2);

            prepareBeans(highEcpmPositionConfigBean.list3);
            prepareBeans(highEcpmPositionConfigBean.list4);
        }
        // onSuccess runs even when parsing returns null, so callers must handle a null bean.
        callback.onSuccess(highEcpmPositionConfigBean);
    }

    /**
     * 处理PositionConfigItem
     */
    private void deliverConfig(PositionRequest request,
                               AdCallback callback, PositionConfigBean configBean) {
        // The report runs before the callback check, so it happens even when no callback is given.
        if (configBean != null && configBean.isAlgStrategy()) {
            ReportCounter.getInstance().reportStatus();
        }
        if (callback == null) {
            return;
        }
        // A null bean, or one whose isEmpty returns true, becomes error code -1 instead of a
        // loadAds call.
        if (configBean == null || configBean.isEmpty()) {//没有配置数据，防护处理
            callback.onAdError(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {//绑定数据，发送消息
            if(TextUtils.isEmpty(configBean.getIp())) {
                // Fills a missing IP from AdConfigManager's local IP before it is copied onto
                // every item below.
                configBean.setIp(AdConfigManager.getInstance().getLocalIp());
            }
            applyBeanToItems(request.getProductId(), request.getPositionId(), configBean, configBean.getAdConfig());
            applyBeanToItems(request.getProductId(), request.getPositionId(), configBean, configBean.getBidConfigs());
            callback.loadAds(configBean);
        }
    }

    private boolean isBeanUsable(PositionRequest request, PositionConfigBean bean) {
        // A bid-strategy bean is invalid when the request carries no strategy ids. For example,
        // isBidStrategy true with an empty list gives isInvalid true, so usable is false and the
        // bean is delivered but not cached.
        boolean isInvalid = bean.isBidStrategy() && (request.getStrategyIds() == null || request.getStrategyIds().size() == 0);
        boolean usePreStg = bean.isUsePreStg();
        boolean usable = !usePreStg && !isInvalid;
        if (AppLog.isEnabled() && !usable) {
            if (usePreStg) {
                AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + request.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (isInvalid){
                AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + request.getPositionId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return usable;
    }

    /**
     * 回传广告配置数据,从广告配置获取数据
     */
    private void applyBeanToItems(String productId, String positionId, PositionConfigBean bean,
                                  List<PositionConfigBean.PositionConfigItem> list) {
        if (list == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : list) {//将广告位相关信息保存到广告配置项
            // Copies position, strategy, limit and IP data from the bean onto each item, so every
            // item can be used without its parent bean; the bean's showLimit becomes the item's
            // maxShowCount.
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            //设置广告产品Id和广告位Id
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);

            //策略组
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());

            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());//声音
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
        }
    }

    private void onConfigError(PositionRequest request, VolleyError e) {
        final PositionConfigBean useBean;
        // Only requests where isLocalOnly returns false look in the cache; local-only requests go
        // straight to the error callback.
        if (!request.isLocalOnly()) {
            useBean = AdCache.get(request.getPositionId());
            AppLog.debugChunked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            useBean = null;
        }
        if (useBean != null) {
            // The cached bean is flagged as local, and its reason records the error code and
            // message. It goes to the request callback directly, so it is neither evicted nor
            // re-cached.
            useBean.setLocalCacheConfig(true);
            Pair<Integer, String> pair = buildErrorPair(e);
            useBean.setUseLocalStgReason(pair.first + StringDecoder.decode(new byte[]{}, new byte[]{}) + pair.second);
            deliverConfig(request, request.getCallback(), useBean);
        } else {
            Pair<Integer, String> pair = buildErrorPair(e);
            if (request.getCallback() != null) {
                request.getCallback().onAdError(pair.first, pair.second);
            }
        }
    }

    private Pair<Integer, String> buildErrorPair(VolleyError e) {
        // The default message is the exception's simple class name, a separator and its message;
        // the branches below may prefix it or replace it.
        String msg = e.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
        int errorCode;
        if (e instanceof StarbabaServerError) {
            errorCode = ((StarbabaServerError) e).getErrorCode();
            msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
        } else if (e instanceof TimeoutError) {
            // A timeout maps to code 500 and replaces the message entirely, dropping the class
            // name.
            errorCode = 500;
            msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (e instanceof ParseError) {
            errorCode = -500;
            StringBuilder stringBuilder = new StringBuilder();
            // For a ParseError, each stack frame is appended after a separator, so the message
            // carries the whole trace.
            for (StackTraceElement el : e.getStackTrace()) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(el.toString());
            }
            msg += stringBuilder.toString();
        } else {
            // Any other VolleyError gets code -1 and keeps the default message.
            errorCode = -1;
        }
        return new Pair<>(errorCode, msg);
    }
}
