/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): the widgets. Each is a
 * plain Fragment (DPWidgetFragment) that lists the catalogue's text: the drama player (episodes, current index,
 * seek, locked episodes waiting for the app's unlock), the news tabs or one channel (items, detail) and the draw
 * feed (one drama a page). No video plays; a click on the playing episode ends it.
 */
package com.bytedance.sdk.dp;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one of three widget kinds (drama player, news, or draw feed), chosen by whether drama,
 * newsParams or drawParams was set by its factory method, as a text list that view() rebuilds
 * whenever render() asks the fragment to show it. Unlike the SDK, no video plays, items come from
 * ContentCatalogue, and listeners are called straight from a click or a fragment lifecycle step.
 */
final class DPWidget implements IDPWidget {
    private final DPWidgetFragment fragment = new DPWidgetFragment();
    private final List<String> lines = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    // drama player
    private ContentCatalogue.Drama drama;
    private DPDramaDetailConfig detail;
    private int index;
    /**
     * Never advances on its own: only seekTo and complete() set it, and play() resets it to 0,
     * whereas the SDK's player moves it as the video plays.
     */
    private long positionMs;
    private boolean started, playing, waiting;
    // news
    private DPWidgetNewsParams newsParams;
    private String channel;
    private ContentCatalogue.News opened;
    // draw
    private DPWidgetDrawParams drawParams;
    private int page = -1;

    static DPWidget drama(DPWidgetDramaDetailParams params) {
        DPWidget w = new DPWidget();
        w.drama = ContentCatalogue.get().drama(params.id);
        w.detail = params.config != null ? params.config : DPDramaDetailConfig.obtain("");
        w.index = params.index;
        return w;
    }

    static DPWidget news(DPWidgetNewsParams params, String channel) {
        DPWidget w = new DPWidget();
        w.newsParams = params;
        w.channel = channel;
        return w;
    }

    static DPWidget draw(DPWidgetDrawParams params) {
        DPWidget w = new DPWidget();
        w.drawParams = params;
        return w;
    }

    private DPWidget() {
        fragment.widget = this;
    }

    // ---- fragment life

    void onShown() {
        if (drama != null) {
            if (!started) {
                started = true;
                play(index);
            } else if (!playing && !waiting && detail.listener != null) {
                playing = true;
                detail.listener.onDPVideoContinue(dramaMap());
            }
        } else if (newsParams != null && !started) {
            started = true;
            refresh();
        } else if (drawParams != null && page < 0) {
            setCurrentPage(0);
        }
        render();
    }

    void onHidden() {
        if (drama != null && playing) {
            playing = false;
            if (detail.listener != null) detail.listener.onDPVideoPause(dramaMap());
        }
    }

    View view() {
        lines.clear();
        actions.clear();
        if (drama != null) dramaLines();
        else if (newsParams != null) newsLines();
        else if (drawParams != null) drawLines();
        else line("Nothing to show", null);
        ScrollView scroll = new ScrollView(fragment.requireContext());
        scroll.addView(ContentCatalogue.textList(fragment.requireContext(), lines, i -> {
            Runnable action = actions.get(i);
            if (action != null) action.run();
        }));
        return scroll;
    }

    private void line(String text, Runnable action) {
        lines.add(text);
        actions.add(action);
    }

    private void render() {
        fragment.show();
    }

    // ---- drama player

    private DPDrama dpDrama() {
        DPDrama d = DPDrama.of(drama);
        d.index = index;
        return d;
    }

    private Map<String, Object> dramaMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", index);
        map.put("total", drama.episodes.size());
        return map;
    }

    /** Moves to an episode (from 1); a locked one waits for the app's unlock callback. */
    private void play(int episode) {
        if (drama == null || episode < 1 || episode > drama.episodes.size()) return;
        index = episode;
        positionMs = 0;
        playing = false;
        waiting = false;
        IDPDramaListener listener = detail.listener;
        if (listener != null) {
            Map<String, Object> map = dramaMap();
            listener.onDPPageChange(episode, map);
            if (listener.isNeedBlock(dpDrama(), episode, map)) {
                waiting = true;
                render();
                listener.showAdIfNeeded(dpDrama(), () -> {
                    if (waiting && index == episode) {
                        waiting = false;
                        start();
                    }
                }, map);
                return;
            }
        }
        start();
    }

    private void start() {
        playing = true;
        if (detail.listener != null) detail.listener.onDPVideoPlay(dramaMap());
        render();
    }

    private void complete() {
        if (!playing) return;
        playing = false;
        positionMs = drama.episodes.get(index - 1).durationMs;
        if (detail.listener != null) detail.listener.onDPVideoCompletion(dramaMap());
        if (index < drama.episodes.size()) play(index + 1);
        else render();
    }

    private void dramaLines() {
        if (!detail.hideLeftTopTips && detail.leftTopTipsListener != null) {
            line("‹ Back", () -> detail.leftTopTipsListener.onClick(fragment.getView()));
        }
        line(drama.title + " — " + drama.desc, null);
        ContentCatalogue.Episode current = drama.episodes.get(index - 1);
        String state = waiting ? "locked" : playing ? "playing" : "paused";
        // A click on this line acts as the episode ending. complete() fires onDPVideoCompletion
        // and moves on, e.g. from episode 3 of 10 to 4, or only redraws after the last episode.
        line("Episode " + index + "/" + drama.episodes.size() + ": " + current.title + " (" + state + ", "
                + positionMs / 1000 + "s of " + current.durationMs / 1000 + "s)", this::complete);
        for (int i = 1; i <= drama.episodes.size(); i++) {
            final int episode = i;
            line("  " + i + ". " + drama.episodes.get(i - 1).title, () -> play(episode));
        }
    }

    // ---- news

    private List<ContentCatalogue.Channel> channels() {
        List<ContentCatalogue.Channel> list = new ArrayList<>();
        if (channel == null) list.addAll(ContentCatalogue.get().channels);
        else if (ContentCatalogue.get().channel(channel) != null) list.add(ContentCatalogue.get().channel(channel));
        return list;
    }

    private static Map<String, Object> newsMap(ContentCatalogue.News n) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", n.id);
        map.put("title", n.title);
        map.put("category_name", n.channel);
        map.put("source", n.author);
        return map;
    }

    private void newsLines() {
        IDPNewsListener listener = newsParams.listener;
        if (opened != null) {
            ContentCatalogue.News n = opened;
            line("‹ Back", () -> {
                opened = null;
                if (listener != null) listener.onDPNewsDetailExit(newsMap(n));
                render();
            });
            line(n.title, null);
            line(n.author + " · " + n.time + " · " + n.comments + " comments", null);
            line(n.summary, null);
            return;
        }
        List<Long> hidden = null;
        if (listener != null) {
            List<Map<String, Object>> all = new ArrayList<>();
            for (ContentCatalogue.Channel c : channels()) for (ContentCatalogue.News n : c.items) all.add(newsMap(n));
            hidden = listener.onDPNewsFilter(all);
        }
        for (ContentCatalogue.Channel c : channels()) {
            if (channel == null) line("[" + c.name + "]", null);
            for (ContentCatalogue.News n : c.items) {
                if (hidden != null && hidden.contains(n.id)) continue;
                line(n.title + "\n" + n.author + " · " + n.time, () -> {
                    if (listener != null) listener.onDPNewsItemClick(newsMap(n));
                    opened = n;
                    if (listener != null) {
                        listener.onDPNewsDetailEnter(newsMap(n));
                        listener.onDPNewsDetailLoad();
                    }
                    render();
                });
            }
        }
        if (lines.isEmpty()) line("No news in this channel", null);
    }

    // ---- draw

    private void drawLines() {
        List<ContentCatalogue.Drama> dramas = ContentCatalogue.get().dramas;
        if (!drawParams.hideClose && drawParams.closeListener != null) {
            line("✕ Close", () -> drawParams.closeListener.onClick(fragment.getView()));
        }
        if (page < 0 || page >= dramas.size()) {
            line("No videos", null);
            return;
        }
        ContentCatalogue.Drama d = dramas.get(page);
        line(d.title + " — " + d.desc, null);
        if (!d.episodes.isEmpty()) line("Episode 1: " + d.episodes.get(0).title, null);
        line("Next ›", () -> setCurrentPage(page + 1));
        line("‹ Previous", () -> setCurrentPage(page - 1));
    }

    // ---- IDPWidget

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void refresh() {
        if (newsParams != null && newsParams.listener != null) newsParams.listener.onDPRefreshStart();
        opened = null;
        render();
        if (newsParams != null && newsParams.listener != null) newsParams.listener.onDPRefreshFinish();
    }

    @Override
    public void backRefresh() {
        render();
    }

    @Override
    public void destroy() {
        playing = false;
        waiting = false;
        if (detail != null) detail.listener = null;
    }

    @Override
    public void scrollToTop() {
        if (fragment.getView() instanceof ScrollView) ((ScrollView) fragment.getView()).scrollTo(0, 0);
    }

    @Override
    public boolean canBackPress() {
        return opened == null;
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        play(index);
    }

    @Override
    public void seekTo(long positionMs) {
        if (drama == null || index < 1) return;
        this.positionMs = Math.max(0, Math.min(positionMs, drama.episodes.get(index - 1).durationMs));
        if (detail.listener != null) detail.listener.onDPSeekTo(index, this.positionMs);
        render();
    }

    @Override
    public void setCurrentPage(int page) {
        if (drawParams == null || page < 0 || page >= ContentCatalogue.get().dramas.size()) return;
        this.page = page;
        // Play is reported as soon as the page is set, with no video behind it.
        if (drawParams.listener != null) {
            Map<String, Object> map = new HashMap<>();
            ContentCatalogue.Drama d = ContentCatalogue.get().dramas.get(page);
            map.put("drama_id", d.id);
            map.put("title", d.title);
            drawParams.listener.onDPPageChange(page, map);
            drawParams.listener.onDPVideoPlay(map);
        }
        render();
    }
}
