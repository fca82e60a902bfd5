/*
 * Builds a pull-to-refresh list in code, with a footer that shows either a loading row or a
 * tap-for-more row, and turns reaching the end of the list into load-more requests. A swipe
 * refresh is forwarded to LoadListener.onRefresh. onScroll records how far the list has been seen.
 * When the list comes to rest with its last item showing, onScrollStateChanged sets loadingMore,
 * shows the loading row and calls onLoadMore. The flag blocks further requests until the host
 * calls finishLoadMore or updateFooter, which both clear it. Tapping the more row reruns the
 * end-of-list check as if scrolling had just stopped.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DimenConverter;

public final class ContentBaiduInfoLoadView extends LinearLayout
        implements
        AbsListView.OnScrollListener {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Row with a progress bar and text, shown while a load-more request is pending.
     */
    private View loadingLayout;
    /**
     * FrameLayout that stacks the loading row and the more row in the same footer slot; at most
     * one of them is made visible at a time.
     */
    private ViewGroup footerContainer;
    /**
     * Row that invites a manual retry; updateFooter shows it when a load was still marked as
     * pending.
     */
    private View moreLayout;
    //最后触底的时候显示可见的item的索引
    private int lastVisibleIndex;
    //显示到最底部时候listView所有item的数量
    private int totalItemCount;
    /**
     * Guards against issuing a second onLoadMore before the host reports the first one finished.
     */
    private boolean loadingMore = false;

    private LoadListener loadListener;

    /**
     * Every constructor builds the whole view tree through initView, so no layout XML is needed.
     */
    public ContentBaiduInfoLoadView(Context context) {
        super(context);
        initView(context);
    }

    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ContentBaiduInfoLoadView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        long start = System.currentTimeMillis();
        LinearLayout loadingLayout = new LinearLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        TextView loadingText = new TextView(context);
        TextView moreText = new TextView(context);
        LinearLayout moreLayout = new LinearLayout(context);
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(context);
        ListView listview = new ListView(context);
        // The footer container is itself visible at first, but both of its rows start GONE, so it
        // shows nothing until a load begins.
        ViewGroup footerContainer = new FrameLayout(context);

        this.loadingLayout = loadingLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.listView = listview;
        this.footerContainer = footerContainer;
        this.moreLayout = moreLayout;

        // Color.parseColor throws IllegalArgumentException on an unparseable string, so the
        // decoded value must be a valid colour string or initView fails.
        int textColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

        loadingText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingText.setTextColor(textColor);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        moreText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        moreText.setTextColor(textColor);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        loadingLayout.setOrientation(HORIZONTAL);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setVisibility(GONE);
        moreLayout.setOrientation(HORIZONTAL);
        moreLayout.setGravity(Gravity.CENTER);
        moreLayout.setVisibility(GONE);

        LinearLayout.LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams listViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams moreLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int dp_6 = DimenConverter.pxToDp(6);
        // Only the more text gets a margin; the loading row's children keep their default spacing.
        moreParams.setMargins(dp_6, dp_6, dp_6, dp_6);

        loadingLayout.addView(progressBar, progressParams);
        loadingLayout.addView(loadingText, loadParams);
        moreLayout.addView(moreText, moreParams);
        footerContainer.addView(moreLayout, moreLayoutParams);
        footerContainer.addView(loadingLayout, linearLayoutParams);

        // Because the footer counts as a list item, the totalItemCount reported to onScroll
        // includes it. The end-of-list check therefore passes only when the footer itself has
        // scrolled into view.
        listView.addFooterView(footerContainer);
        refreshLayout.addView(listView, listViewParams);
        addView(refreshLayout, refreshLayoutParams);

        // Pull-to-refresh is passed straight to the host; the spinner keeps running until
        // setRefreshing(false), finishLoadMore or updateFooter stops it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long start = System.currentTimeMillis();
                {
                    if (loadListener != null) {
                        loadListener.onRefresh();
                    }

                }

                long end = System.currentTimeMillis();
                if (end - start > 1700735449927L) {

                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }
        });

        listView.setOnScrollListener(this);

        moreLayout.setOnClickListener(v -> {
            long clickStart = System.currentTimeMillis();
            {
                // Reruns the end-of-list check as if scrolling had stopped. It still fires only
                // when the list is at its end and no load is pending, so taps during a pending
                // load do nothing.
                onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                // Reports the click to the analytics helper after the load check has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            long end = System.currentTimeMillis();
            if (end - clickStart > 1700735449927L) {

                System.out.println(end - clickStart + StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        });

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public void setRefreshing(boolean z) {
        long start = System.currentTimeMillis();
        {
            this.refreshLayout.setRefreshing(z);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public boolean isRefreshing() {
        long start = System.currentTimeMillis();
        boolean refreshing;
        {
            refreshing = this.refreshLayout.isRefreshing();
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        return refreshing;
    }

    /**
     * Host call for when a load or refresh finishes: it stops the spinner, allows the next
     * load-more, and hides the footer whichever row it was showing.
     */
    public void finishLoadMore() {
        long start = System.currentTimeMillis();
        {
            setRefreshing(false);
            this.loadingMore = false;
            footerContainer.setVisibility(GONE);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public void setRefreshEnabled(boolean z) {
        long start = System.currentTimeMillis();
        {
            this.refreshLayout.setEnabled(z);
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public ListView getListView() {
        long start = System.currentTimeMillis();
        ListView listView;
        {
            listView = this.listView;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        return listView;
    }

    public void setLoadListener(LoadListener loadListener) {
        long start = System.currentTimeMillis();
        {
            this.loadListener = loadListener;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * Stores the index just past the last visible row. For example, with first visible 7, visible
     * count 3 and total 10, lastVisibleIndex becomes 10, which equals totalItemCount and marks the
     * end of the list.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        long start = System.currentTimeMillis();
        {
            this.lastVisibleIndex = i + i2;
            this.totalItemCount = i3;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * If a load was still marked as pending, this swaps the footer to the more row so the user can
     * retry by tapping it. Otherwise it hides the footer and stops the refresh spinner.
     */
    public void updateFooter() {
        long start = System.currentTimeMillis();
        {
            if (this.loadingMore) {
                footerContainer.setVisibility(VISIBLE);
                moreLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
            } else {
                footerContainer.setVisibility(GONE);
                setRefreshing(false);
            }
            // Cleared in both branches, so the next scroll to the end, or a tap on the more row,
            // can issue a new request.
            this.loadingMore = false;
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        long start = System.currentTimeMillis();
        {
            // Both conditions are needed. Requiring IDLE fires the request once, when the fling
            // stops, instead of on every scroll frame at the bottom; requiring the end position
            // ignores stops in the middle of the list.
            if (totalItemCount == lastVisibleIndex && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (loadListener != null && !loadingMore) {
                    // The flag is set and the loading row shown before calling the host, so a
                    // re-entrant or repeated idle event during onLoadMore cannot trigger a second
                    // request.
                    loadingMore = true;
                    footerContainer.setVisibility(VISIBLE);
                    loadingLayout.setVisibility(VISIBLE);
                    moreLayout.setVisibility(GONE);
                    loadListener.onLoadMore();
                }
            }
        }

        long end = System.currentTimeMillis();
        if (end - start > 1700735449927L) {

            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * Callbacks the host implements. Each onLoadMore should eventually be followed by
     * finishLoadMore or updateFooter, or no further load-more requests are issued.
     */
    public interface LoadListener {
        void onLoadMore();

        void onRefresh();
    }

}
