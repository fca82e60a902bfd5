/*
 * Shows a content scene by placing a child fragment from the registered IXiaomanSceneModule inside
 * its own layout. The scene config comes either straight from the arguments or from a network
 * request keyed by a scene id; both paths end in onResponse. onResponse builds the child at once
 * when the fragment has a host, or keeps the config for onAttach. Loading and error states go to
 * an outside LoadStateListener when one is set, otherwise to the fragment's own views. The child's
 * callbacks and back presses pass through this fragment.
 */
package com.telmeno.core.contentsdk.scene.xiaoman;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.CommonErrorView;
import com.telmeno.core.adcore.base.views.base.BaseFragment;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.ContentLogger;
import com.telmeno.core.contentsdk.base.LoadStateListener;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.contentsdk.base.module.IXiaomanSceneModule;
import com.telmeno.core.contentsdk.base.module.ModuleRegistry;
import com.telmeno.core.contentsdk.base.network.SceneNetworkController;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;
import com.telmeno.core.contentsdk.base.scene.xiaoman.ExtraFunction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

import unnamed.ViewUtils;
import unnamed.EventTracker;

public final class SceneXiaomanFragment extends BaseFragment implements Response.Listener, Response.ErrorListener,
        LoadStateListener, XiaomanFragment, ExtraFunction {

    /**
     * A config that arrived before attachment; onAttach uses it and then clears it, so the child
     * is added once.
     */
    private SceneConfig mSceneConfig;
    private SceneNetworkController mController;
    private CommonErrorView mLayoutError;
    private View mLayoutLoading;
    private LoadStateListener mStateView;
    /**
     * Set by addNativeFragment and cleared by destroy; backPressed returns false while it is null.
     */
    private XiaomanFragment mFragmentProxy;
    private String mSceneId;
    private ExtraFunction mListener;

    private void addNativeFragment(SceneConfig sceneConfig) {
        // requireActivity throws when the fragment is not attached, which is why onResponse defers
        // this call until onAttach.
        mFragmentProxy = ModuleRegistry.getModule(IXiaomanSceneModule.class)
                .loadFragment(requireActivity(), sceneConfig.placeId, sceneConfig.adId, sceneConfig.adInsertId);
        // Listeners set before the child existed are handed on here, so earlier setter calls still
        // take effect.
        if (mListener != null) {
            mFragmentProxy.setExtraFunction(mListener);
        }
        // Without an outside listener the child reports its states to this fragment, which toggles
        // its own loading and error views.
        mFragmentProxy.setLoading(mStateView == null ? this : mStateView);
        // replace swaps out any earlier child, so a repeated call does not stack children;
        // commitAllowingStateLoss avoids the exception commit throws after state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_sdk_scene_xiaoman_layout_content, mFragmentProxy.getNativeFragment())
                .commitAllowingStateLoss();

        EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{})).withScene(sceneConfig).send();
    }

    private void loadData() {
        // A null or empty id shows the error state and sends no request.
        if (TextUtils.isEmpty(mSceneId)) {
            ContentLogger.showErrorToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
            changeError(0);
            return;
        }
        changeLoading(0);
        // The controller is created on first use and reused on every retry.
        if (mController == null) {
            mController = new SceneNetworkController(requireContext());
        }
        mController.getXiaomanConfig(mSceneId)
                .setSuccessListener(this)
                .setErrorListener(this)
                .sendRequest();
    }

    @Override
    public boolean backPressed() {
        return mFragmentProxy != null && mFragmentProxy.backPressed();
    }

    /**
     * A state of 0 shows the error view and any other value hides it, while the loading view is
     * hidden either way.
     */
    @Override
    public void changeError(int loadingState) {
        if (mStateView != null) {
            mStateView.changeError(loadingState);
            return;
        }
        if (loadingState == 0) {
            ViewUtils.show(mLayoutError);
        } else {
            ViewUtils.hide(mLayoutError);
        }
        ViewUtils.hide(mLayoutLoading);
    }

    /**
     * Mirrors changeError: 0 shows the loading view and any other value hides it, while the error
     * view is always hidden.
     */
    @Override
    public void changeLoading(int loadingState) {
        if (mStateView != null) {
            mStateView.changeLoading(loadingState);
            return;
        }
        if (loadingState == 0) {
            ViewUtils.show(mLayoutLoading);
        } else {
            ViewUtils.hide(mLayoutLoading);
        }
        ViewUtils.hide(mLayoutError);
    }

    @Override
    public void destroy() {
        // Nulling the reference makes a second call, such as from onDestroy after an earlier
        // destroy, do nothing.
        if (mFragmentProxy != null) {
            mFragmentProxy.destroy();
            mFragmentProxy = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_sdk_fragment_scene_xiaoman;
    }

    @Override
    public Fragment getNativeFragment() {
        // Returning itself lets hosts treat this wrapper like the child it wraps.
        return this;
    }

    @Override
    protected void initData() {
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The scene id key is checked first, and the config key only when the id is absent. A
        // stored value that is not a SceneConfig is ignored, and no loading or error state is
        // shown.
        if (bundle.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            mSceneId = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadData();
        } else if (bundle.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            final Serializable config = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if ( config instanceof SceneConfig ) {
                onResponse((SceneConfig) config);
            }
        }
    }

    @Override
    protected void initView() {
        mLayoutLoading = findViewById(R.id.content_sdk_scene_xiaoman_layout_loading);
        mLayoutError = (CommonErrorView) findViewById(R.id.content_sdk_scene_xiaoman_layout_error);
        // Retry runs the whole request path again, starting with the loading state.
        mLayoutError.setOnRetryClickListener(view -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mSceneConfig != null) {
            addNativeFragment(mSceneConfig);
            mSceneConfig = null;
        }
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null error gets a fixed message, and otherwise the error's own message is shown.
        ToastUtils.showShort(volleyError == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : volleyError.getMessage());
        changeError(0);
    }

    @Override
    public void onFinishActivity() {
        if (mListener != null) {
            mListener.onFinishActivity();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mListener != null) {
            mListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onResponse(Object o) {
        // The cast throws ClassCastException if a response is not a SceneConfig.
        onResponse( (SceneConfig) o );
    }

    @Override
    public void setExtraFunction(ExtraFunction extraFunction) {
        mListener = extraFunction;
        // The listener is kept for later children and also applied to the current one.
        if (mFragmentProxy != null) {
            mFragmentProxy.setExtraFunction(extraFunction);
        }
    }

    @Override
    public void setLoading(LoadStateListener stateListener) {
        mStateView = stateListener;
        if (mFragmentProxy != null) {
            mFragmentProxy.setLoading(stateListener);
        }
    }

    public void onResponse(SceneConfig sceneConfig) {
        // Not attached yet: keep the config until onAttach
        if (getHost() == null) {
            mSceneConfig = sceneConfig;
            return ;
        }
        // Clears any config still waiting, so a later onAttach does not add the child a second
        // time.
        mSceneConfig = null;
        addNativeFragment(sceneConfig);
    }
}
