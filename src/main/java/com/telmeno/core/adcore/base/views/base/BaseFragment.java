/*
 * Inflates the subclass's layout without attaching it to the container, leaving the fragment
 * manager to add it. Once the view exists, it calls initView and then initData, so data setup can
 * rely on views that initView has already looked up.
 */
package com.telmeno.core.adcore.base.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A fragment that inflates getLayoutId(), then runs initView() and initData(). */
public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected <T extends View> T findViewById(int id) {
        // requireView throws IllegalStateException when called before onCreateView has returned a
        // view or after the view is destroyed.
        return requireView().findViewById(id);
    }
}
