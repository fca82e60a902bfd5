/*
 * Ties a presenter to the fragment's lifecycle: it is created in onCreate, then resumed, paused
 * and destroyed alongside the fragment.
 */
package com.syvetor.drama.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;

import unnamed.MvpPresenter;

/** A layout fragment with a presenter that {@link #newBasePresenter()} makes and that follows its lifecycle. */
public abstract class BasePresenterFragment<P extends MvpPresenter> extends LayoutBaseFragment {

    public P presenter;

    protected abstract P newBasePresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only from here on, after super.onCreate; the later lifecycle calls
        // depend on it being set.
        presenter = newBasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs after super.onDestroy, on the same presenter instance made in onCreate.
        presenter.destroy();
    }
}
