/*
 * Shows a content feed in a list and mixes ad slots into it. initData reads the content position
 * id from the fragment arguments, creates the adapter and backing list, and then calls initSetup,
 * which asks ContentSdk to load info with this fragment as listener. Once onLoaded supplies a
 * provider and channels, the fragment registers on the first channel. onLoadedContent then wraps
 * each returned item, adds an ad slot after every BAIDU_COUNT items and pushes the list to the
 * adapter. Refresh and load-more both re-register on the saved channel; initSetup relies on
 * mLoadView and mRecyclerView already being set by initView.
 */
package com.telmeno.core.contentsdk.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.base.views.base.BaseFragment;
import com.syvetor.basis.utils.ToastUtils2;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.ContentFragment;
import com.telmeno.core.contentsdk.base.LoadStateListener;
import com.telmeno.core.contentsdk.base.info.ContentLoadListener;
import com.telmeno.core.contentsdk.base.info.ContentProvider;
import com.telmeno.core.contentsdk.base.info.InfoConfig;
import com.telmeno.core.contentsdk.base.info.InfoListener;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.content.ContentSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentInfo;
import unnamed.StringWrapper;
import unnamed.TimedInfoWrapper;
import unnamed.ViewUtils;

public final class ContentBaiduInfoFragment extends BaseFragment implements ContentFragment, InfoListener,
    ContentLoadListener {

    /**
     * Content items between ad slots. For example, 7 items arriving after a reset give items 1-3,
     * ad, items 4-6, ad, item 7, leaving mCount at 1.
     */
    private static final int BAIDU_COUNT                  = 3;

    /**
     * Ad position strings that onLoadedContent cycles through, one per inserted slot.
     */
    private static final String[] XM_AD_POSITION = {
    };

    private String mContentId;
    /**
     * Items added since the last ad slot. Refresh and each inserted slot reset it to 0; load-more
     * keeps it, so ad spacing carries across pages.
     */
    private int mCount = 0;
    /**
     * Index of the next ad position to use. It is wrapped by modulo once it reaches the array
     * length.
     */
    private int mAdIdIndex;
    /**
     * Last channel list from onLoaded, reused when refresh or load-more registers again.
     */
    private List<String> mChannels;
    /**
     * Last provider from onLoaded; it stays null until onLoaded has been called.
     */
    private ContentProvider mLoader;

    private ContentBaiduInfoAdapter mAdapter;
    private ListView mRecyclerView;
    private ContentBaiduInfoLoadView mLoadView;
    /**
     * The adapter's rows in display order: TimedInfoWrapper content entries mixed with
     * StringWrapper ad entries.
     */
    private List<ContentInfo> mInfoData;
    /**
     * Host state listener; it stays null until setLoading is called, and every use checks for
     * null.
     */
    private LoadStateListener mPluginViewState;

    /**
     * Starts the first load, then wires the refresh, load-more and click handlers to the list.
     */
    private void initSetup() {
        long startTime = System.currentTimeMillis();

        loadData();
        mLoadView.setLoadListener(new ContentBaiduInfoLoadView.LoadListener() {
            @Override
            public void onRefresh() {
                long startTime = System.currentTimeMillis();
                // Resetting the counter makes the first ad follow a full BAIDU_COUNT items. Old
                // rows are cleared later in onLoadedContent, which sees isRefreshing. Before the
                // first onLoaded, both saved fields are null, so this only stores nulls and
                // registers nothing.
                mCount = 0;
                onLoaded(mLoader, mChannels);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449924L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLoadMore() {
                long startTime = System.currentTimeMillis();
                // Load-more keeps mCount, so new items continue the current ad spacing.
                onLoaded(mLoader, mChannels);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449924L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long startTime = System.currentTimeMillis();

                // A position at or beyond the data size has no entry to dispatch to, so it is only
                // tracked.
                if (position >= mInfoData.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1700735449924L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                ContentInfo contentInfo = mInfoData.get(position);
                // Only content wrappers handle clicks; an ad entry gets tracking only.
                if (contentInfo instanceof TimedInfoWrapper) {
                    ((TimedInfoWrapper) contentInfo).onClick(view);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1700735449924L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loadData() {
        long startTime = System.currentTimeMillis();

        // With no content id, no load starts, and the load view stays hidden from initView.
        if(TextUtils.isEmpty(mContentId)){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449925L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The config makes this fragment the listener for the load result.
        InfoConfig infoConfig = InfoConfig.newBuilder(
                mContentId
        ).setListener(this).build();

        ContentSdk.getInstance().loadInfo(requireActivity(), infoConfig);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected int getLayoutId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return R.layout.content_sdk_fragment_content_baidu;
    }

    @Override
    protected void initData() {
        long startTime = System.currentTimeMillis();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only a ContentConfig stored under this key supplies the content id. A missing bundle
            // or any other value leaves mContentId null, and loadData then returns early.
            Serializable obj = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (obj instanceof ContentConfig) {
                mContentId = ((ContentConfig) obj).contentPosId;
                // The ad cycle starts from the first position whenever a config is read.
                mAdIdIndex = 0;
            }
        }
        // Both must exist before initSetup, because its handlers and the later callbacks read
        // them.
        mAdapter = new ContentBaiduInfoAdapter();
        mInfoData = new ArrayList<>();

        initSetup();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void initView() {
        long startTime = System.currentTimeMillis();
        mLoadView = (ContentBaiduInfoLoadView) findViewById(R.id.content_sdk_content_layout);
        mRecyclerView = mLoadView.getListView();
        // Stays hidden until onLoadedContent first shows it.
        ViewUtils.hide(mLoadView);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        long startTime = System.currentTimeMillis();

        // Only the item views attached at this moment are reached; each releases its banner
        // controllers before the fragment is torn down.
        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                if (child instanceof ContentBaiduInfoItemXmView) {
                    ((ContentBaiduInfoItemXmView) child).release();
                }
            }
        }
        super.onDestroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoaded(@NonNull ContentProvider loader, List<String> channels) {
        long startTime = System.currentTimeMillis();

        // Keeps the latest provider and channels so that refresh and load-more can register again
        // without new arguments.
        if (channels != mChannels){
            mChannels = channels;
        }
        if (loader != mLoader){
            mLoader = loader;
        }


        // Only the first channel is used. A null or empty list registers nothing, so no content
        // callback follows.
        if (channels != null && !channels.isEmpty()) {
            mLoader.registerCallback(channels.get(0), this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449925L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449925L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void onLoadedContent(String channel, List<com.telmeno.core.contentsdk.base.info.ContentInfo> infoList) {
        long startTime = System.currentTimeMillis();

        // Tells the host that loading changed state before the rows are updated.
        if(mPluginViewState != null){
            mPluginViewState.changeLoading(4);
        }

        // mAdapter is null only before initData has run; then nothing is shown, but finishLoadMore
        // still runs below.
        if (mAdapter != null) {

            ViewUtils.show(mLoadView);

            // A refresh replaces the rows; a load-more result is appended to them.
            if (mLoadView.isRefreshing()) {
                mInfoData.clear();
            }

            if (infoList != null && !infoList.isEmpty()) {

                for (int i = 0; i < infoList.size(); i++) {
                    TimedInfoWrapper data = new TimedInfoWrapper(infoList.get(i));
                    mInfoData.add(data);
                    // After every BAIDU_COUNT content items, insert an ad slot, cycling through the positions
                    if (++mCount == BAIDU_COUNT) {
                        // Wraps the index back into range; for example, with two positions index 2
                        // becomes 0.
                        if (mAdIdIndex >= XM_AD_POSITION.length){
                            mAdIdIndex %= XM_AD_POSITION.length;
                        }
                        StringWrapper adData = new StringWrapper(XM_AD_POSITION[mAdIdIndex++]);
                        mInfoData.add(adData);

                        mCount = 0;
                    }

                }
                // Set again on each non-empty page. Closing removes only ad entries, found by
                // equality, and redraws the list only if something was removed.
                mAdapter.setCloseListener(new ContentBaiduInfoItemXmView.CloseListener() {
                    @Override
                    public void onClose(ContentInfo data) {
                        try {
                            long startTime = System.currentTimeMillis();
                            try {
                                // Locks the anonymous listener object, not the fragment.
                                synchronized (this) {
                                    if (data instanceof StringWrapper){
                                        if (mInfoData.remove(data)) {
                                            mAdapter.setData(mInfoData);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } finally {
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1700735449924L) {
                                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        } catch (Throwable e) {
                            // Rethrows unchanged, so the timing block above runs without
                            // swallowing errors.
                            throw e;
                        }
                    }
                });
                // The adapter is handed mInfoData itself after the new rows are added.
                mAdapter.setData(mInfoData);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every result, including empty or null lists, so the load-more spinner always
        // stops.
        mLoadView.finishLoadMore();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedContentError(String channel) {
        long startTime = System.currentTimeMillis();

        // The toast shows the channel string and appears only during a refresh; a failed load-more
        // just updates the footer.
        if (mLoadView.isRefreshing()) {
            ToastUtils2.show(requireContext(), channel);
        }
        mLoadView.updateFooter();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedError(String errorCode) {
        long startTime = System.currentTimeMillis();

        if(mPluginViewState != null){
            // Reports the error state to the host when a listener has been set.
            mPluginViewState.changeError(0);
        }
        mLoadView.updateFooter();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setLoading(LoadStateListener listener) {
        long startTime = System.currentTimeMillis();

        // Kept for later use by onLoadedContent and onLoadedError.
        mPluginViewState = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449925L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
