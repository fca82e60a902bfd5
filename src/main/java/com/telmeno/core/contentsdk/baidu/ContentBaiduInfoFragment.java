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

    private static final int BAIDU_COUNT                  = 3;

    private static final String[] XM_AD_POSITION = {
    };

    private String mContentId;
    private int mCount = 0;
    private int mAdIdIndex;
    private List<String> mChannels;
    private ContentProvider mLoader;

    private ContentBaiduInfoAdapter mAdapter;
    private ListView mRecyclerView;
    private ContentBaiduInfoLoadView mLoadView;
    private List<ContentInfo> mInfoData;
    private LoadStateListener mPluginViewState;

    private void initSetup() {
        long ooooOOoo = System.currentTimeMillis();

        loadData();
        mLoadView.setLoadListener(new ContentBaiduInfoLoadView.LoadListener() {
            @Override
            public void onRefresh() {
                long ooooOOoo = System.currentTimeMillis();
                mCount = 0;
                onLoaded(mLoader, mChannels);
                long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
                if (ooooOOoo1 > 1700735449924L) {
                    System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLoadMore() {
                long ooooOOoo = System.currentTimeMillis();
                onLoaded(mLoader, mChannels);
                long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
                if (ooooOOoo1 > 1700735449924L) {
                    System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long ooooOOoo = System.currentTimeMillis();

                if (position >= mInfoData.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
                    if (ooooOOoo1 > 1700735449924L) {
                        System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                ContentInfo contentInfo = mInfoData.get(position);
                if (contentInfo instanceof TimedInfoWrapper) {
                    ((TimedInfoWrapper) contentInfo).onClick(view);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
                if (ooooOOoo1 > 1700735449924L) {
                    System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loadData() {
        long ooooOOoo = System.currentTimeMillis();

        if(TextUtils.isEmpty(mContentId)){
            long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
            if (ooooOOoo1 > 1700735449925L) {
                System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        InfoConfig infoConfig = InfoConfig.newBuilder(
                mContentId
        ).setListener(this).build();

        ContentSdk.getInstance().loadInfo(requireActivity(), infoConfig);
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected int getLayoutId() {
        long ooooOOoo = System.currentTimeMillis();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return R.layout.content_sdk_fragment_content_baidu;
    }

    @Override
    protected void initData() {
        long ooooOOoo = System.currentTimeMillis();

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable obj = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (obj instanceof ContentConfig) {
                mContentId = ((ContentConfig) obj).contentPosId;
                mAdIdIndex = 0;
            }
        }
        mAdapter = new ContentBaiduInfoAdapter();
        mInfoData = new ArrayList<>();

        initSetup();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void initView() {
        long ooooOOoo = System.currentTimeMillis();
        mLoadView = (ContentBaiduInfoLoadView) findViewById(R.id.content_sdk_content_layout);
        mRecyclerView = mLoadView.getListView();
        ViewUtils.hide(mLoadView);

        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        long ooooOOoo = System.currentTimeMillis();

        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                if (child instanceof ContentBaiduInfoItemXmView) {
                    ((ContentBaiduInfoItemXmView) child).release();
                }
            }
        }
        super.onDestroy();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoaded(@NonNull ContentProvider loader, List<String> channels) {
        long ooooOOoo = System.currentTimeMillis();

        if (channels != mChannels){
            mChannels = channels;
        }
        if (loader != mLoader){
            mLoader = loader;
        }


        if (channels != null && !channels.isEmpty()) {
            mLoader.registerCallback(channels.get(0), this);
            long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
            if (ooooOOoo1 > 1700735449925L) {
                System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        else {
            long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
            if (ooooOOoo1 > 1700735449925L) {
                System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void onLoadedContent(String channel, List<com.telmeno.core.contentsdk.base.info.ContentInfo> infoList) {
        long ooooOOoo = System.currentTimeMillis();

        if(mPluginViewState != null){
            mPluginViewState.changeLoading(4);
        }

        if (mAdapter != null) {

            ViewUtils.show(mLoadView);

            if (mLoadView.isRefreshing()) {
                mInfoData.clear();
            }

            if (infoList != null && !infoList.isEmpty()) {

                for (int i = 0; i < infoList.size(); i++) {
                    TimedInfoWrapper data = new TimedInfoWrapper(infoList.get(i));
                    mInfoData.add(data);
                    // After every BAIDU_COUNT content items, insert an ad slot, cycling through the positions
                    if (++mCount == BAIDU_COUNT) {
                        if (mAdIdIndex >= XM_AD_POSITION.length){
                            mAdIdIndex %= XM_AD_POSITION.length;
                        }
                        StringWrapper adData = new StringWrapper(XM_AD_POSITION[mAdIdIndex++]);
                        mInfoData.add(adData);

                        mCount = 0;
                    }

                }
                mAdapter.setCloseListener(new ContentBaiduInfoItemXmView.CloseListener() {
                    @Override
                    public void onClose(ContentInfo data) {
                        try {
                            long ooooOOoo = System.currentTimeMillis();
                            try {
                                synchronized (this) {
                                    if (data instanceof StringWrapper){
                                        if (mInfoData.remove(data)) {
                                            mAdapter.setData(mInfoData);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } finally {
                                long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
                                if (ooooOOoo1 > 1700735449924L) {
                                    System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                });
                mAdapter.setData(mInfoData);
                mAdapter.notifyDataSetChanged();
            }
        }
        mLoadView.finishLoadMore();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedContentError(String channel) {
        long ooooOOoo = System.currentTimeMillis();

        if (mLoadView.isRefreshing()) {
            ToastUtils2.show(requireContext(), channel);
        }
        mLoadView.updateFooter();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLoadedError(String errorCode) {
        long ooooOOoo = System.currentTimeMillis();

        if(mPluginViewState != null){
            mPluginViewState.changeError(0);
        }
        mLoadView.updateFooter();
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setLoading(LoadStateListener listener) {
        long ooooOOoo = System.currentTimeMillis();

        mPluginViewState = listener;
        long ooooOOoo1 = System.currentTimeMillis() - ooooOOoo;
        if (ooooOOoo1 > 1700735449925L) {
            System.out.println(ooooOOoo1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
