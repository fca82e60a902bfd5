package com.syvetor.drama.innerbuy;

import androidx.fragment.app.Fragment;

import com.syvetor.drama.base.BasePresenterFragment;

import unnamed.MvpPresenter;

/** The membership purchase page (variants A and B); its host learns through {@link CloseCallback} when it closes. */
public abstract class AbDramaInnerBuyFragment<P extends MvpPresenter> extends BasePresenterFragment<P> {

    public interface CloseCallback {
        void onClose(Fragment fragment, boolean isBuy);
    }

    public CloseCallback mInnerBuyCallback;

    public final String TAG = getClass().getSimpleName();

    public void setMInnerBuyCallback(CloseCallback callback) {
        mInnerBuyCallback = callback;
    }
}
