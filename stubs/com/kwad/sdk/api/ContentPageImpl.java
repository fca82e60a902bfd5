/*
 * Stand-in for the Kuaishou content SDK's drama player page (com.kwad.sdk.api; GUIDE decision 9): it lists the
 * drama's episodes from the content catalogue in a plain Fragment (TubeContentFragment). Episodes after the free
 * and unlocked ones are locked: reaching one reports onUnlockSelect and it does not play. No video plays; a click on
 * the playing episode ends it and moves on.
 */
package com.kwad.sdk.api;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.ContentCatalogue;

import java.util.ArrayList;
import java.util.List;

final class ContentPageImpl implements KsContentPage {
    static ContentPageImpl current;

    private final TubePageImpl tube;
    private final ContentCatalogue.Drama drama;
    private final TubeContentFragment fragment = new TubeContentFragment();
    private PageListener pageListener;
    private VideoListener videoListener;
    private int episode = 1;
    private boolean entered, playing;

    ContentPageImpl(TubePageImpl tube, ContentCatalogue.Drama drama) {
        this.tube = tube;
        this.drama = drama;
        fragment.page = this;
    }

    private ContentItem item() {
        ContentItem item = new ContentItem();
        item.id = drama.id + "-" + episode;
        item.position = episode - 1;
        item.videoDuration = drama.episodes.isEmpty() ? 0 : drama.episodes.get(episode - 1).durationMs;
        item.tubeData = tube.fill(new TubeData(), drama);
        item.tubeData.episodeNumber = episode;
        item.tubeData.isLocked = locked(episode);
        return item;
    }

    /** Locked: after the free and unlocked episodes that the tube page gives this drama. */
    private boolean locked(int n) {
        TubeData counts = tube.fill(new TubeData(), drama);
        return n > counts.freeEpisodeCount + counts.unlockEpisodeCount;
    }

    void shown() {
        current = this;
        if (!entered) {
            entered = true;
            if (pageListener != null) pageListener.onPageEnter(item());
            play(episode);
        } else {
            if (pageListener != null) pageListener.onPageResume(item());
            resume();
        }
    }

    void hidden() {
        if (pageListener != null) pageListener.onPagePause(item());
        pause();
    }

    void left() {
        if (pageListener != null) pageListener.onPageLeave(item());
        if (current == this) current = null;
    }

    void pause() {
        if (!playing) return;
        playing = false;
        if (videoListener != null) videoListener.onVideoPlayPaused(item());
        fragment.show();
    }

    void resume() {
        if (playing || !entered || locked(episode)) return;
        playing = true;
        if (videoListener != null) videoListener.onVideoPlayResume(item());
        fragment.show();
    }

    /**
     * Start is reported at once with no player behind it, and no path in this stub ever calls
     * onVideoPlayError, unlike the Kuaishou SDK, whose player reports real playback start and
     * playback errors.
     */
    private void play(int n) {
        if (n < 1 || n > drama.episodes.size()) return;
        episode = n;
        playing = false;
        if (locked(n)) {
            if (TubePageImpl.interactListener != null) TubePageImpl.interactListener.onUnlockSelect(n);
        } else {
            playing = true;
            if (videoListener != null) videoListener.onVideoPlayStart(item());
        }
        fragment.show();
    }

    private void complete() {
        if (!playing) return;
        playing = false;
        if (videoListener != null) videoListener.onVideoPlayCompleted(item());
        if (episode < drama.episodes.size()) {
            play(episode + 1);
        } else {
            if (TubePageImpl.interactListener != null) TubePageImpl.interactListener.onDramaEnd(item());
            fragment.show();
        }
    }

    View view() {
        List<String> lines = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        lines.add(drama.title + " — " + drama.desc);
        actions.add(() -> {
            if (TubePageImpl.interactListener != null) TubePageImpl.interactListener.onEnterDramaList(item());
        });
        if (!drama.episodes.isEmpty()) {
            String state = locked(episode) ? "locked" : playing ? "playing" : "paused";
            lines.add("Episode " + episode + "/" + drama.episodes.size() + ": " + drama.episodes.get(episode - 1).title
                    + " (" + state + ")");
            actions.add(this::complete);
        }
        for (int i = 1; i <= drama.episodes.size(); i++) {
            final int n = i;
            lines.add("  " + i + ". " + drama.episodes.get(i - 1).title + (locked(i) ? " (locked)" : ""));
            actions.add(() -> {
                play(n);
                if (TubePageImpl.interactListener != null) TubePageImpl.interactListener.onClickItem(item());
            });
        }
        return ContentCatalogue.textList(fragment.requireContext(), lines, i -> actions.get(i).run());
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }
}
