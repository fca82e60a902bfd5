/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): the plain Fragment that
 * shows a widget (DPWidget) and tells it when it is shown or hidden.
 */
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class DPWidgetFragment extends Fragment {
    DPWidget widget;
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
        if (widget != null) widget.onShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (widget != null) widget.onHidden();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
    }

    void show() {
        if (root == null || widget == null || getContext() == null) return;
        root.removeAllViews();
        root.addView(widget.view());
    }
}
