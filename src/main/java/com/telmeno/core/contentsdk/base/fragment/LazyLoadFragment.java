/*
 * Defers a fragment's first data load until its view and its activity have both been created and
 * it is marked visible to the user. It routes the visibility and load callbacks through an
 * anonymous LazyLoadProxy. onViewCreated and onActivityCreated each set their own flag, and
 * whichever runs second marks the proxy prepared, so their order does not matter.
 * setUserVisibleHint forwards each change to the proxy, and onResume re-sends a true hint so a
 * hint set too early still takes effect. Several lifecycle methods also report to the Sensors
 * Analytics fragment tracker.
 */
package com.telmeno.core.contentsdk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * 一个延迟加载 Fragment 的封装
 * 继承该 Fragment 外部可以直接通过 setUserVisibleHint 来进行可见不可见的通知方式，也可以像 ViewPager 类似的生命周期来通知
 */
public abstract class LazyLoadFragment extends Fragment {


    /**
     * Set once by its lifecycle callback and never reset in this class, so a recreated view does
     * not repeat the prepared step.
     */
    private boolean	mViewCreate      = false;
    private boolean	mActivityCreate  = false;

    /**
     * Created once per fragment instance, so its firstLoad flag limits lazyFetchData to one call
     * per instance; each override only forwards to the matching abstract method of the enclosing
     * fragment.
     */
    private LazyLoadProxy lazyLoadProxyFragment = new LazyLoadProxy(this) {
        @Override
        public void onVisible() {
            long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.onVisible();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455706L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onInvisible() {
            long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.onInvisible();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455706L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void fetchData() {
            long startTime = System.currentTimeMillis();
            LazyLoadFragment.this.lazyFetchData();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455706L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    };


    @Override
    public void 	onActivityCreated(@Nullable Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onActivityCreated(savedInstanceState);
        mActivityCreate = true;
        // Only the later of the two creation callbacks sees both flags true and marks the proxy
        // prepared.
        if (mViewCreate) {
            lazyLoadProxyFragment.setPrepared();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void 	onResume() {
        long startTime = System.currentTimeMillis();
        super.onResume();
        // If the stored hint is true, this calls setUserVisibleHint(true) and re-enters the
        // override below. For example, a hint of true that arrives before the view exists sets
        // userVisible but skips onVisible and the fetch because prepared is false. Becoming
        // prepared dispatches nothing, so this resume is what finally calls onVisible and
        // lazyFetchData.
        lazyLoadProxyFragment.restoreUserVisibleHint();
        FragmentTrackHelper.trackFragmentResume(this);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);
        mViewCreate = true;
        if (mActivityCreate) {
            lazyLoadProxyFragment.setPrepared();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        long startTime = System.currentTimeMillis();
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super so that the proxy, which reads getUserVisibleHint, sees the new value.
        lazyLoadProxyFragment.onUserVisibleChanged();
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called at most once per fragment instance, and only when the fragment is prepared and its
     * hint is true. It is called again on a later visible change if an earlier call threw before
     * completing.
     */
    @Keep
    public abstract void lazyFetchData();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        long startTime = System.currentTimeMillis();
        // Hiding or showing is only reported to the tracker and does not reach the proxy, so it
        // alone never triggers onVisible, onInvisible or the load.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called on every false hint, even before the view exists, because the proxy makes no prepared
     * check on this path.
     */
    @Keep
    public abstract void  onInvisible();

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        long startTime = System.currentTimeMillis();
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735455706L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called on every true hint once prepared, including the one re-sent in each onResume, so it
     * can run many times while lazyFetchData runs once.
     */
    @Keep
    public abstract void  onVisible();
}
