package com.syvetor.basis.base.adapter;

import androidx.fragment.app.Fragment;

/** A page of a {@link CommonFragmentAdapter}: its fragment and its tab title. */
public interface TabItem {
    Fragment getFragment();

    String title();
}
