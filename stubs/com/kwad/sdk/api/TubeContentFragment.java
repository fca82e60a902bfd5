/*
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk.api; GUIDE decision 9): the plain Fragment that shows a
 * drama's content page (ContentPageImpl) and tells it when it is shown, hidden or left.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class TubeContentFragment extends Fragment {
    ContentPageImpl page;
    private FrameLayout root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        show();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) page.shown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (page != null) page.hidden();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        if (page != null) page.left();
    }

    void show() {
        if (root == null || page == null || getContext() == null) return;
        root.removeAllViews();
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(page.view());
        root.addView(scroll);
    }
}
