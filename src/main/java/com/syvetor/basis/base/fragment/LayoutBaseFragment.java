package com.syvetor.basis.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/** A fragment whose view is the layout that {@link #layoutResID()} names. */
public abstract class LayoutBaseFragment extends BaseFragment {

    protected abstract int layoutResID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResID(), container, false);
    }

    /** The host's back key comes here first; true when the fragment has handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
