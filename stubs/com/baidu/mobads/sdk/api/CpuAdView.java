/*
 * Stand-in for the Baidu content (CPU news) API of com.baidu.mobads.sdk.api (GUIDE decision 9, a working replacement
 * over the content catalogue, com.bytedance.sdk.dp.ContentCatalogue): the news page view of one channel. It lists
 * the channel's items; a click opens the item's text, which the back key closes.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.bytedance.sdk.dp.ContentCatalogue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CpuAdView extends FrameLayout {
    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String error);

        void onAdClick();

        void onAdImpression(String count);

        void onContentClick();

        void onContentImpression(String count);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> map);
    }

    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private ContentCatalogue.News opened;
    private View list;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
    }

    /** Lists the channel's items, or reports that it has none. */
    public void requestData() {
        ContentCatalogue.Channel channel = ContentCatalogue.get().channel(String.valueOf(channelId));
        opened = null;
        removeAllViews();
        if (channel == null || channel.items.isEmpty()) {
            if (listener != null) listener.loadDataError("no content in channel " + channelId);
            return;
        }
        List<String> lines = new ArrayList<>();
        for (ContentCatalogue.News n : channel.items) lines.add(n.title + "\n" + n.author + " · " + n.time);
        list = ContentCatalogue.textList(getContext(), lines, i -> open(channel.items.get(i)));
        show(list);
        if (listener != null) listener.onContentImpression(String.valueOf(channel.items.size()));
    }

    private void open(ContentCatalogue.News n) {
        opened = n;
        if (listener != null) listener.onContentClick();
        show(ContentCatalogue.textList(getContext(), Arrays.asList(n.title,
                n.author + " · " + n.time + " · " + n.comments + " comments", n.summary), null));
    }

    private void show(View content) {
        removeAllViews();
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(content);
        addView(scroll);
    }

    /** Closes an open item; true when the key was used. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || opened == null) return false;
        opened = null;
        show(list);
        if (listener != null) listener.onExitLp();
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
