/*
 * Hosts a guide view that is shown once and then removes its own fragment. newInstance stores the
 * result callback, onViewCreated finds the view and wires its result handler, and the first
 * onStart passes in the subscriber from setDramaHolderBUIDone and shows the guide, so that setter
 * must run before onStart to take effect. A guide result or a back press hands a Boolean to the
 * callback, then removes this fragment.
 */
package com.syvetor.drama.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.drama.util.UserUtil;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

import unnamed.DramaPopTracker;
import unnamed.ResultCallback;
import unnamed.DramaMainFragmentSubscriber;

public class GuideViewFragment extends LayoutBaseFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private ResultCallback<Boolean> clickLookMoreRunnable;
    private GuideView guideView;
    private DramaMainFragmentSubscriber mDramaHolderBUIDone;

    public static GuideViewFragment newInstance(ResultCallback<Boolean> clickLookMoreRunnable) {
        GuideViewFragment fragment = new GuideViewFragment();
        fragment.clickLookMoreRunnable = clickLookMoreRunnable;
        return fragment;
    }

    /**
     * Reports a session start only when showAd is true. The argument must not be null because the
     * if unboxes it, and returning null serves as the Kotlin Unit result.
     */
    static  Unit handleLookMore(Boolean showAd) {
        if (showAd) {
            DramaPopTracker.reportSessionStart();
        }


        return null;
    }

    /**
     * commitNowAllowingStateLoss removes the fragment synchronously and does not throw if its
     * state was already saved.
     */
    private void removeMySelf() {
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }


    /**
     * Stops a later onStart, such as one after the app returns from the background, from showing
     * the guide again.
     */
    private boolean isShowing;



    @Override
    protected int layoutResID() {
        return R.layout.gz_drama_layout_guide_container;
    }

    @Override
    public boolean onBackPressed() {
        if (clickLookMoreRunnable != null) {
            clickLookMoreRunnable.onResult(true);
        }

        removeMySelf();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isShowing) {
            isShowing = true;
            showGuideView();
        }
    }

    private void showGuideView() {
        guideView.setDramaSubscriber(mDramaHolderBUIDone);
        guideView.show();
        UserUtil.INSTANCE.isWithdrawGuideTestGroup(GuideType.WITHDRAW);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideView = view.findViewById(R.id.guide_view);
        guideView.setOnResultCallback((type) -> {
            if (clickLookMoreRunnable != null) {
                clickLookMoreRunnable.onResult(type);
            }

            removeMySelf();
        });
    }

    public void setDramaHolderBUIDone(DramaMainFragmentSubscriber mDramaHolderBUIDone) {
        // Once a non-null subscriber is stored, later calls leave it unchanged.
        if (this.mDramaHolderBUIDone == null) {
            this.mDramaHolderBUIDone = mDramaHolderBUIDone;
        }
    }
}
