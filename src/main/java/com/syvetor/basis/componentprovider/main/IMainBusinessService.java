/*
 * Declares the contract through which the host's splash screen, main activity and app lifecycle
 * call into the business module, looked up as an ARouter IProvider. The calls cover lifecycle
 * hooks, fragment and splash loading with callbacks or Runnables, feature and product checks, and
 * config parsing from a JSONObject or a toggle ResponseParser. They also cover SDK setup and
 * release. The interface itself enforces no order of calls.
 */
package com.syvetor.basis.componentprovider.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.toggle.bean.ResponseParser;

import org.json.JSONObject;

import unnamed.JumpData;
import unnamed.PermissionListener;
import unnamed.ResumeListener;

/** What the host (splash, main activity, app state) asks of the app's business module (ARouter provider). */
public interface IMainBusinessService extends IProvider {

    interface FragmentCallback {
        void onFragmentLoaded(LayoutBaseFragment fragment);
    }

    void onMainActivityInit(Activity activity, Intent intent);

    void onMainActivityResumed(Activity activity);

    void onMainActivityReady(Activity activity);

    void onActivityCreate(Activity activity, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    LayoutBaseFragment createMainFragment(JumpData jumpData);

    /**
     * Hands the fragment back through FragmentCallback rather than returning it, unlike
     * createMainFragment.
     */
    void loadMainFragment(Activity activity, JumpData jumpData, FragmentCallback callback);

    /**
     * Takes separate Runnables for the done and failure outcomes instead of returning a result.
     */
    void loadSplashAd(Activity activity, Runnable onDone, Runnable onFailure);

    boolean handleSplashJump();

    ResumeListener getResumeListener();

    void checkPermission(PermissionListener listener);

    void runAfterCheck(Activity activity, Runnable run);

    boolean shouldShowGuide();

    boolean shouldShowWidget();

    boolean shouldShowPush();

    boolean isTargetProduct();

    /**
     * Returns a boxed Boolean, so callers must allow for null, unlike the primitive checks around
     * it.
     */
    Boolean checkTargetDevice();

    String getProductTag();

    boolean isFeatureEnabled(String key);

    boolean isDramaApp();

    Boolean getInnerBuyFlag();

    /** The debug panel's model (com.telmeno.core.debugtools.model.DebugModel). */
    Object getDebugModel();

    void setFullScreen(Activity activity);

    void setTransparentStatusBar(Activity activity);

    void parseUserGroupConfig(JSONObject config);

    void parseComplianceConfig(JSONObject config);

    void onToggleResponse(ResponseParser response);

    void setPrivacyAgreed(boolean agreed);

    void resetPopTracker();

    void initSdk(Activity activity);

    void preload();

    void release();

    void onAppForeground();

    void onAppBackground();
}
