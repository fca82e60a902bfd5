package com.syvetor.basis.net;

import android.content.Context;

// Base of the app's data models: the path of a model is its base URL part below the host (none by default).
public class BaseNetModel extends BaseNetController {

    protected BaseNetModel(Context context) {
        super(context);
    }

    protected String getBaseUrl() {
        return "";
    }

    @Override
    protected String getFunName() {
        return getBaseUrl();
    }

    public String getPath() {
        return getBaseUrl();
    }
}
