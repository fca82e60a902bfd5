package com.syvetor.drama.base;

import android.os.Bundle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseTitleBarActivity;

import unnamed.MvpPresenter;

/** A title-bar activity with a presenter that {@link #newBasePresenter()} makes before the views are set up. */
public abstract class BasePresenterActivity2<P extends MvpPresenter> extends BaseTitleBarActivity {

    public P presenter;

    protected abstract P newBasePresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = newBasePresenter();
        super.onCreate(savedInstanceState);
    }

    /** The subclasses look views up by the ids of their own layout, which holds them. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
