package com.syvetor.basis.componentprovider.web;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app's web module (ARouter provider): hands the JS interface to web views. */
public interface IWebBusinessService extends IProvider {
    WebInterface getWebInterface();
}
