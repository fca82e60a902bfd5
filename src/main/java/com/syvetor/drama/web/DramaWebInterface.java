/*
 * Exposes methods that JavaScript in a DSBridge web view can call, and routes each call to app
 * data, UI or EventBus listeners. onCreate stores the web view and its injected container.
 * controlMainTabMask and videoDisableTouchArea read these fields, so they rely on onCreate having
 * run. History and membership queries answer through the CompletionHandler with a JSON string once
 * DataCenter calls back. The remaining methods read fields from the JSON argument and post events,
 * recolor the navigation bar or pass touch areas on.
 */
package com.syvetor.drama.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebInterface;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaRecord;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.BalanceRefreshEvent;
import kotlin.jvm.functions.Function1;
import unnamed.DramaMainEventSubscriber;
import unnamed.DramaPlayActivitySubscriber;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep
public class DramaWebInterface implements WebInterface {


    /**
     * Both fields are set only by onCreate; onDestroy leaves them as they are.
     */
    private DWebView dWebView;
    private InjectJSContainer injectJSContainer;

    @JavascriptInterface
    public void dramaHistory(JSONObject obj, final CompletionHandler handler) {
        // The handler is completed inside DataCenter's callback, on whatever thread that callback
        // runs. fastjson serializes the record list into a JSON array string.
        DataCenter.Companion.getInstance().requestDramaListHistory(new Function1<List<? extends DramaRecord>, Unit>() {
            @Override
            public Unit invoke(List<? extends DramaRecord> dramaRecords) {
                handler.complete(JSON.toJSONString(dramaRecords));
                // Returning null is how this Java code satisfies the Kotlin Function1 returning
                // Unit.
                return null;
            }
        });
    }


    @JavascriptInterface
    public void controlMainTabMask(JSONObject object) {
        // With no argument, or before onCreate, the call does nothing.
        if (object == null) {
            return;
        }
        if (dWebView == null){
            return;
        }

        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());

        // Bridge calls arrive off the main thread, while WebView methods such as getOriginalUrl
        // must run on it.
        ThreadUtils.runOnUiThread(() -> {
            String url = dWebView.getOriginalUrl();
            String maskOn = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String event = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing delay defaults to 0 and a missing timeout to 250, so a payload without
            // them acts at once and carries timeout 250.
            long delayTime = object.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
            long timeout = object.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 250L);


            // The page URL picks the branch. Wallet and login pages post a
            // DramaMainEventSubscriber, with true or false set by which decoded value maskOn
            // matches. The draw page recolors the navigation bar instead, and any other URL does
            // nothing.
            if (DramaRouterPath.INSTANCE.getWalletPath().equals(url) || DramaRouterPath.INSTANCE.getLoginPath().equals(url)) {
                if (!TextUtils.isEmpty(maskOn)) {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(maskOn)) {
                            EventBus.getDefault().post(new DramaMainEventSubscriber(true, event, timeout, url));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(maskOn)) {
                            EventBus.getDefault().post(new DramaMainEventSubscriber(false, event, timeout, url));
                        }
                    }, delayTime);
                }
            } else if (DramaRouterPath.INSTANCE.getDrawPath().equals(url)) {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    Activity activity = ActivityUtils.getTopActivity();
                    // Skipped when no activity is on top or when the top one is DramaPlayActivity,
                    // so the play screen's navigation bar keeps its color.
                    if (activity != null && !(activity instanceof DramaPlayActivity)) {
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(maskOn)) {
                            BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, com.syvetor.drama.R.color.color_000000));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(maskOn)) {
                            BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, com.syvetor.drama.R.color.color_ffffff));
                        }
                    }
                }, delayTime);
            }
        });
    }

    @Override
    public void onCreate(DWebView dWebView, InjectJSContainer injectJSContainer) {
        this.dWebView = dWebView;
        this.injectJSContainer = injectJSContainer;
    }

    @Override
    public void onDestroy(DWebView dWebView) {
    }

    @JavascriptInterface
    public void videoDisableTouchArea(JSONObject object) {
        if (object == null) {
            return;
        }

        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());

        // Parsed on the calling thread. The list reaches the container only if it is a
        // DisableTouchAreaContainer; otherwise it is dropped.
        List<DisableTouchAreaBean> areaBeanList = JSON.parseArray(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                , DisableTouchAreaBean.class);

        ThreadUtils.runOnUiThread(() -> {
            if (injectJSContainer instanceof DisableTouchAreaContainer) {
                DisableTouchAreaContainer touchAreaContainer = (DisableTouchAreaContainer) injectJSContainer;
                touchAreaContainer.setDisableTouchAreas(areaBeanList);
            }
        });
    }

    @JavascriptInterface
    public void isMemberUser(JSONObject object, final CompletionHandler handler) {
        // Replies with the Boolean serialized as JSON text. memberUserWhetherItWorks differs only
        // in asking DataCenter's checkMemberStatusNow instead.
        DataCenter.Companion.getInstance().isMemberUser(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                handler.complete(JSON.toJSONString(aBoolean));
                return null;
            }
        });
    }


    @JavascriptInterface
    public void memberUserWhetherItWorks(JSONObject object, final CompletionHandler handler) {
        DataCenter.Companion.getInstance().checkMemberStatusNow(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                handler.complete(JSON.toJSONString(aBoolean));
                return null;
            }
        });
    }


    @JavascriptInterface
    public void floatWindowStateChange(JSONObject object) {
        if (object == null) {
            return;
        }

        String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());

        String state = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(state)) {
            // The state is stored on the shared DramaCommonWebView before any event goes out, and
            // an empty state changes nothing.
            DramaCommonWebView.Companion.getInstance().setFloatWindowState(state);

            // The two event checks are independent, so a state matching both posts a
            // BalanceRefreshEvent and then a DramaPlayActivitySubscriber.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new BalanceRefreshEvent());
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(state)) {
                EventBus.getDefault().post(new DramaPlayActivitySubscriber());
            }
        }

    }

}
