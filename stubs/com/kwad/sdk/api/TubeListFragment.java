/*
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk.api; GUIDE decision 9): the tube page's drama list, the content
 * catalogue's dramas one line each; a click hands the chosen drama to the tube pages' interaction listener.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.ContentCatalogue;

import java.util.ArrayList;
import java.util.List;

public class TubeListFragment extends Fragment {
    TubePageImpl page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<ContentCatalogue.Drama> dramas = ContentCatalogue.get().dramas;
        List<String> lines = new ArrayList<>();
        for (ContentCatalogue.Drama d : dramas) lines.add(d.title);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(ContentCatalogue.textList(inflater.getContext(), lines, index -> {
            if (TubePageImpl.interactListener == null) return;
            ContentCatalogue.Drama d = dramas.get(index);
            KsContentPage.ContentItem item = new KsContentPage.ContentItem();
            item.id = d.id + "-1";
            item.tubeData = page.fill(new KsContentPage.TubeData(), d);
            item.tubeData.episodeNumber = 1;
            TubePageImpl.interactListener.onClickItem(item);
        }));
        return scroll;
    }
}
