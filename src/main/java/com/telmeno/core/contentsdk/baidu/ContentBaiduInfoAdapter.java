/*
 * Keeps its own copy of the items and splits them by one instanceof test: StringWrapper items are
 * ad slots drawn by the Xm view, and every other item is cast to TimedInfoWrapper and drawn by the
 * Baidu news view. getItemViewType and getView use the same test, so a recycled view goes back to
 * an item of its own type.
 */
package com.telmeno.core.contentsdk.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentInfo;
import unnamed.StringWrapper;
import unnamed.TimedInfoWrapper;

/** The Baidu news list: a news item view for each news item, an ad view for each ad slot between them. */
final class ContentBaiduInfoAdapter extends BaseAdapter {
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_AD = 1;

    private final List<ContentInfo> data = new ArrayList<>();
    private ContentBaiduInfoItemXmView.CloseListener closeListener;

    /**
     * Replaces all earlier items with a copy, so later changes to the caller's list do not reach
     * the adapter.
     */
    void setData(List<ContentInfo> items) {
        data.clear();
        data.addAll(items);
    }

    /**
     * The listener is handed to each ad view as it is bound, so a listener set later reaches views
     * at their next bind.
     */
    void setCloseListener(ContentBaiduInfoItemXmView.CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ContentInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever setData replaces the items.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, TYPE_NEWS and TYPE_AD, so the list keeps a separate pool of recycled views
        // for each.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof StringWrapper ? TYPE_AD : TYPE_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentInfo item = data.get(position);
        if (item instanceof StringWrapper) {
            // A recycled view of the other type fails the instanceof test, and a new view is made
            // instead.
            ContentBaiduInfoItemXmView view = convertView instanceof ContentBaiduInfoItemXmView
                    ? (ContentBaiduInfoItemXmView) convertView : new ContentBaiduInfoItemXmView(parent.getContext());
            view.setListener(closeListener);
            view.bindAd((StringWrapper) item);
            return view;
        }
        ContentBaiduInfoItemBaiduView view = convertView instanceof ContentBaiduInfoItemBaiduView
                ? (ContentBaiduInfoItemBaiduView) convertView : new ContentBaiduInfoItemBaiduView(parent.getContext());
        // Any item that is not a StringWrapper must be a TimedInfoWrapper, or this cast throws
        // ClassCastException.
        view.bindData((TimedInfoWrapper) item);
        return view;
    }
}
