package com.syvetor.basis.componentprovider.toggle.bean;

import android.app.Activity;

/** The activity the launch router opens after the splash. */
public class LaunchBean {
    public Class<? extends Activity> activityClass;
}
