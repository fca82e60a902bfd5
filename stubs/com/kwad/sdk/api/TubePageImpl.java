/*
 * Stand-in for the Kuaishou content SDK tube pages (com.kwad.sdk.api; GUIDE decision 9): drama requests answered
 * on the main thread from the content catalogue (com.bytedance.sdk.dp.ContentCatalogue), and the content page of a
 * drama. The page interaction listener is shared by all tube pages.
 */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.ContentCatalogue;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.tube.request.KSTubeLoadListener;
import com.kwad.sdk.api.tube.request.KSTubeResult;

import java.util.List;

/**
 * Both requestTube forms build their result at once and post only onSuccess, never onError as the
 * SDK does on a failed request. Null ids and ids missing from the catalogue are dropped.
 * loadTubeContentPage gives null for an unknown drama.
 */
final class TubePageImpl implements KsTubePage {
    static PageInteractListener interactListener;
    final KSTubeParam param;

    TubePageImpl(KSTubeParam param) {
        this.param = param;
    }

    <T extends KSTubeChannelData> T fill(T data, ContentCatalogue.Drama d) {
        data.authorId = d.author;
        data.authorName = d.author;
        data.tubeId = d.id;
        data.tubeName = d.title;
        data.totalEpisodeCount = d.episodes.size();
        data.playCount = d.playCount;
        data.coverUrl = d.cover;
        data.isFinished = d.finished;
        data.freeEpisodeCount = param.freeEpisodeCount > 0 ? param.freeEpisodeCount : d.freeEpisodes;
        data.unlockEpisodeCount = Math.max(param.unlockEpisodeCount, 0);
        return data;
    }

    @Override
    public Fragment getFragment() {
        TubeListFragment fragment = new TubeListFragment();
        fragment.page = this;
        return fragment;
    }

    @Override
    public KsContentPage loadTubeContentPage(KSTubeChannelData drama) {
        ContentCatalogue.Drama d = drama == null ? null : ContentCatalogue.get().drama(drama.tubeId);
        return d == null ? null : new ContentPageImpl(this, d);
    }

    @Override
    public void setPageInteractListener(PageInteractListener listener) {
        interactListener = listener;
    }

    @Override
    public void requestTube(List<Long> tubeIds, KSTubeLoadListener listener) {
        KSTubeResult result = new KSTubeResult();
        for (Long id : tubeIds) {
            ContentCatalogue.Drama d = id == null ? null : ContentCatalogue.get().drama(id);
            if (d != null) result.tubeList.add(fill(new KSTubeChannelData(), d));
        }
        PlainKsAd.MAIN.post(() -> listener.onSuccess(result));
    }

    @Override
    public void requestTube(int page, int count, KSTubeLoadListener listener) {
        KSTubeResult result = new KSTubeResult();
        for (ContentCatalogue.Drama d : ContentCatalogue.get().dramaPage(page, count)) {
            result.tubeList.add(fill(new KSTubeChannelData(), d));
        }
        PlainKsAd.MAIN.post(() -> listener.onSuccess(result));
    }
}
