/*
 * Declares in-app purchase of goods. A caller fills a PayRequest with the goods id and pay type,
 * then calls pay with an Activity, and hears back through one of two ResultCallbacks that carry
 * JSON.
 */
package com.syvetor.basis.componentprovider.config;

import android.app.Activity;

import org.json.JSONObject;

import unnamed.ResultCallback;

/** In-app purchase of membership goods. */
public interface ISyhInnerBuyService {

    /** How the order is paid (the app's pay type numbers). */
    @interface PayMode {
    }

    /**
     * A mutable holder: commodityId stays null and payType 0 until their setters are called.
     */
    class PayRequest {
        private String commodityId;
        private int payType;

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public int getPayType() {
            return payType;
        }
    }

    /**
     * Success and failure arrive on separate callbacks, each with a JSONObject. The PayMode mark
     * on payMode is a bare annotation, so it does not limit the int by itself.
     */
    void pay(Activity activity, PayRequest request, @PayMode int payMode,
             ResultCallback<JSONObject> onSuccess, ResultCallback<JSONObject> onFailure);
}
