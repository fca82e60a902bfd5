package com.syvetor.basis.net;

import android.content.Context;

import org.json.JSONObject;

// Base of the user API: the shared queue and the common parameters that each request copies.
public abstract class BaseApi extends BaseNetController {
    protected final JSONObject baseParams;

    protected BaseApi(Context context) {
        super(context);
        this.baseParams = ApiSigner.buildCommonParams(this.context);
    }

    protected abstract String getApiPath();

    @Override
    protected String getFunName() {
        return getApiPath();
    }

    protected String getPath() {
        return getApiPath();
    }
}
