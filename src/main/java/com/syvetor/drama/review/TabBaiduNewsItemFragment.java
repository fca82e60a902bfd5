/*
 * Shows one news channel by embedding a fragment supplied by the content provider. newInstance
 * packs the channel, a refresh flag and two content-position strings into arguments, and
 * onViewCreated reads them back and calls refreshData. The first refreshData asks the provider for
 * a content fragment; onDpFragmentReady places it into id_dp_content and keeps the refresh
 * Runnable the provider hands back. Later refreshData calls run that Runnable instead, as long as
 * the embedded fragment is still added.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

public class TabBaiduNewsItemFragment extends LayoutBaseFragment {

    /**
     * Argument keys used by both newInstance and onViewCreated; both sides must read and write
     * through these same constants.
     */
    private static final String CHANNEL = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String NEED_REFRESH = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String CONTENT_POS_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String CONTENT_POS_ID = StringDecoder.decode(new byte[] {}, new byte[] {});

    private String channel;
    private boolean needRefresh;
    private String contentPosName;
    private String contentPosId;
    private Runnable refreshFragmentRunnable;
    /**
     * Last fragment delivered by the provider, kept even when it could not be shown so refreshData
     * can test whether it is attached.
     */
    private Fragment dpFragment;

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {

    }

    public static TabBaiduNewsItemFragment newInstance(String channle, boolean needRefresh, String contentPosName, String contentPosId) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channle);
        bundle.putBoolean(NEED_REFRESH, needRefresh);
        bundle.putString(CONTENT_POS_NAME, contentPosName);
        bundle.putString(CONTENT_POS_ID, contentPosId);
        TabBaiduNewsItemFragment fragment = new TabBaiduNewsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments no fields are set and no content is requested, leaving the container
        // empty.
        if (getArguments() == null) {
            return;
        }
        channel = getArguments().getString(CHANNEL);
        needRefresh = getArguments().getBoolean(NEED_REFRESH);
        contentPosName = getArguments().getString(CONTENT_POS_NAME);
        contentPosId = getArguments().getString(CONTENT_POS_ID);

        refreshData();
    }


    /**
     * 显示组件回调返回的内容fragment
     */
    private void showDpFragment(Fragment dpFragment) {
        this.dpFragment = dpFragment;
        // A detached fragment cannot use its child fragment manager, so the content is only
        // remembered here.
        if (!isAdded()) {
            return;
        }

        FragmentTransaction transaction = null;
        try {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String tag = this + StringDecoder.decode(new byte[] {}, new byte[] {});
            transaction = getChildFragmentManager().beginTransaction();
            // replace swaps out any earlier content in id_dp_content, and
            // commitNowAllowingStateLoss applies it at once even after state is saved; exceptions
            // from the transaction are dropped.
            transaction.replace(R.id.id_dp_content, dpFragment).commitNowAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public void refreshData() {

        // The provider's refresh action runs only when the embedded fragment is attached and a
        // Runnable was received; otherwise a new content fragment is requested, which covers the
        // first call.
        if (dpFragment != null && dpFragment.isAdded() && refreshFragmentRunnable != null) {
            refreshFragmentRunnable.run();
        } else {
            // A null or empty channel means no request is made; the load passes contentPosId,
            // channel, needRefresh and a fixed 2.
            if (!TextUtils.isEmpty(channel)) {
                ComponentManager.Companion.getInstance().getContentProvider().loadContentFragment(getContext(), contentPosId, channel, needRefresh, 2, this::onDpFragmentReady);
            }
        }

    }

    private Unit onDpFragmentReady(Fragment dpFragment, Runnable refresh) {
        showDpFragment(dpFragment);
        // Stored after showing, so refreshData can reuse it on the next call; null is returned for
        // the Unit callback type.
        this.refreshFragmentRunnable = refresh;
        return null;
    }
}
