package com.syvetor.drama.base;

import unnamed.MvpPresenter;

/** A presenter fragment that fetches its data when it is first shown, not when it is made. */
public abstract class BasePresenterFragment2<P extends MvpPresenter> extends BasePresenterFragment<P> {

    private boolean dataFetched;

    protected abstract void lazyFetchData();

    @Override
    public void onResume() {
        super.onResume();
        if (!dataFetched) {
            dataFetched = true;
            lazyFetchData();
        }
    }
}
