/*
 * Pairs a fixed tab title with a fragment of type F; both are set once in the constructor and
 * returned as they are.
 */
package com.syvetor.basis.base.adapter;

import androidx.fragment.app.Fragment;

public class TabEntry<F extends Fragment> implements TabItem {

    private final String title;
    private final F fragment;

    public TabEntry(String title, F fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    @Override
    public F getFragment() {
        return fragment;
    }

    @Override
    public String title() {
        return title;
    }
}
