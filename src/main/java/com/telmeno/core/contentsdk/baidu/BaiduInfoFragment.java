/*
 * Hosts a Baidu content feed inside a fragment by wrapping a BaiduCpuAdHolder in a FrameLayout
 * root. A caller hands in an InfoConfig through loadInfo, and the load runs once the root view
 * exists. The ContentConfig comes from the fragment arguments if present, otherwise from a
 * ContentNetworkController request, and then loadInfoView builds the holder. Load and error states
 * from the holder come back through this fragment's LoadStateListener methods and go on to
 * whatever listener setLoading stored. Lifecycle, back-key and data requests are passed to the
 * holder once it exists.
 */
package com.telmeno.core.contentsdk.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentFragment;
import com.telmeno.core.contentsdk.base.LoadStateListener;
import com.telmeno.core.contentsdk.base.info.InfoListener;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.network.ContentNetworkController;

import unnamed.EventTracker;

public final class BaiduInfoFragment extends Fragment implements ContentFragment, LoadStateListener, DataRequester {

    private BaiduCpuAdHolder mAdLayout;
    private ViewGroup mContentView;
    private String mChannel;
    private ContentConfig mConfig;
    private LoadStateListener mPluginViewState;
    private InfoConfig mParams;

    private void loadInfoView(InfoConfig params, ContentConfig config) {

        mConfig = config;
        // Only the first successful load builds the holder, so later calls reuse the first builder
        // and do not pass it their params or config; only mConfig is refreshed.
        if (this.mAdLayout == null) {
            // A channel read from the arguments wins; otherwise the config's channel id is used,
            // and a null config leaves the channel null.
            if (TextUtils.isEmpty(mChannel)) {
                mChannel = config !=null ? String.valueOf(config.getChannelId()) : null;
            }
            CpuAdRequestBuilder builder = new CpuAdRequestBuilder(params, config, mChannel);
            this.mAdLayout = new BaiduCpuAdHolder(builder);
        }
        // Safe to use mContentView here because both callers of nativeLoadInfo run only after
        // onCreateView has assigned it.
        View view = this.mAdLayout.createView(mContentView.getContext());
        if (mAdLayout == null) {
            changeLoading(View.INVISIBLE);
        } else {
            // The holder reports state to this fragment, which forwards it to mPluginViewState if
            // one is set.
            mAdLayout.setLoading(this);
        }
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the feed fills the FrameLayout in both
        // directions.
        mContentView.addView(view, -1, -1);
    }

    private void nativeLoadInfo(@NonNull InfoConfig params) {

        Bundle args = getArguments();
        ContentConfig c = null;
        if (args != null) {
            c = (ContentConfig) args.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mChannel = args.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // With no config in the arguments, the config is fetched by params.getKey(); success
        // continues the same path as a config from the arguments.
        if (c == null){
            ContentNetworkController controller = new ContentNetworkController(mContentView.getContext());
            controller.getContentConfig(params.getKey())
                    .setSuccessListener(new Response.Listener<ContentConfig>() {
                        @Override
                        public void onResponse(ContentConfig config) {
                            loadInfoView(params, config);
                        }
                    })
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The network failure reaches both the state listener, as error code
                            // 0, and the caller's InfoListener, as the error message.
                            changeError(0);
                            InfoListener listener = params.getListener();
                            if (listener != null){
                                listener.onLoadedError(error.getMessage());
                            }
                        }
                    })
                    .sendRequest();
        } else {
            loadInfoView(params, c);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = new FrameLayout(inflater.getContext());
        // Covers the case where loadInfo ran before the view existed; if the view is recreated,
        // the stored params load again.
        if (mParams != null) {
            nativeLoadInfo(mParams);
        }
        return mContentView;
    }

    @Override
    public void changeError(int error) {

        if (this.mPluginViewState != null) {
            mPluginViewState.changeError(error);
        }
    }

    @Override
    public void changeLoading(int loading) {

        if (this.mPluginViewState != null) {
            this.mPluginViewState.changeLoading(loading);
        }
    }

    @Override
    public CpuAdView getContentView() {

        // Returns null until loadInfoView has built the holder.
        return this.mAdLayout == null ? null : this.mAdLayout.getCpuAdView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true only when a holder exists and it consumed the key, so the host handles back
        // itself otherwise.
        return this.mAdLayout != null && this.mAdLayout.onKeyBackDown(keyCode, event);
    }

    public void loadInfo(InfoConfig params) {

        mParams = params;
        // If the view is not created yet, the params are only stored and onCreateView starts the
        // load.
        if (mContentView != null && params != null){
            nativeLoadInfo(params);
        }
    }

    @Override
    public void onDestroy() {

        if (this.mAdLayout != null) {
            // The holder is torn down before the fragment's own destroy.
            this.mAdLayout.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        if (this.mAdLayout != null) {
            this.mAdLayout.onPause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (this.mAdLayout != null) {
            this.mAdLayout.onResume();
        }
    }

    @Override
    public void requestData() {

        if (this.mAdLayout != null) {
            // Does nothing before the holder exists; once it does, each request also sends a
            // tracking event carrying the current mConfig.
            this.mAdLayout.requestAd();
            EventTracker.createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .withContent(mConfig).send();
        }
    }

    @Override
    public void setLoading(LoadStateListener loading) {

        this.mPluginViewState = loading;
        if (this.mAdLayout != null) {
            // Re-registers this fragment with an existing holder so its states reach the new
            // listener; changeError and changeLoading drop states while no listener is set.
            this.mAdLayout.setLoading(this);
        }
    }
}
