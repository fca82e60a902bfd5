package com.telmeno.core.adcore.base.views.base;

import androidx.fragment.app.FragmentActivity;

/** Base of the content SDK's activities (ContentActivity, SceneXiaomanActivity). */
public abstract class BaseActivity extends FragmentActivity {
}
