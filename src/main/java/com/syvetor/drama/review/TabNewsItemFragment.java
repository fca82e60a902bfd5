/*
 * Shows the feed for one news channel. onViewCreated reads the channel and refresh flag from the
 * arguments and asks the news service from ComponentManager to load a feed fragment for that
 * channel. The service hands the fragment to a callback, which passes it to showDpFragment. That
 * method registers the fragment with the draw-widget service and places it in the id_dp_content
 * container through the child FragmentManager. Arguments have to be set through newInstance, since
 * the same keys read them back.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import kotlin.Unit;

import unnamed.RequestParams2;
import kotlin.jvm.functions.Function1;

public class TabNewsItemFragment extends LayoutBaseFragment {

    /**
     * Bundle keys shared by newInstance and onViewCreated; both must use these exact constants.
     */
    private static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String NEED_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});

    private boolean hasDoneReplaceDpRefresh;
    private boolean needRefresh;

    public static TabNewsItemFragment newInstance(String channel, boolean needRefresh) {
        Bundle args = new Bundle();
        args.putString(CHANNEL, channel);
        args.putBoolean(NEED_REFRESH, needRefresh);
        TabNewsItemFragment fragment = new TabNewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only while the fragment is attached, because the load callback can arrive after the
     * user has left the page. commitNowAllowingStateLoss applies the replace at once and still
     * works after state has been saved. Exceptions from the SDK call or the transaction are caught
     * so they do not escape the callback.
     */
    private void showDpFragment(Fragment fragment) {
        if (isAdded()) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringBuilder sb =
                        new StringBuilder().append(this).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.toString();
                // needRefresh is the value read from the arguments in onViewCreated; the trailing
                // 1 is passed through unchanged.
                ComponentManager.Companion.getInstance().getThirdGGSdkService().getDrawWidgetService().attachFragment(fragment,
                        needRefresh, 1);
                getChildFragmentManager().beginTransaction().replace(R.id.id_dp_content, fragment).commitNowAllowingStateLoss();

                StringDecoder.decode(new byte[]{-44, -84, -125, -42, -82, -86}, new byte[]{});
                new StringBuilder().append(this).append(StringDecoder.decode(new byte[]{101, 86, 91, 127, 87, 66, 71, 126, 77, 80,
                        92, 113, 75, 80, 85, 88, 81, 89, 77, 21,
                        80, 83, 93, 17, 65, 93, 91, 64, 125, 69,
                        119, 69, 88, 86, 95, 80, 90, 67, 25, 81,
                        94, 89, 92, 31}, new byte[]{})).toString();
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            if (getView() == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = this + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    private int retryCount;

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_item_fragment_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no channel, so nothing is requested and the container stays
        // as the layout defines it.
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        String channel = arguments.getString(CHANNEL);
        // Kept in a field because showDpFragment runs later, from the load callback, and reads it
        // there.
        needRefresh = arguments.getBoolean(NEED_REFRESH);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.getView() == null).toString();
        ComponentManager.Companion.getInstance().getThirdGGSdkService().getNewsService().loadFeedFragment(
                getContext(), channel, new RequestParams2("", ""), new Function1<Fragment, Unit>() {
                    @Override
                    public Unit invoke(Fragment fragment) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String message = TabNewsItemFragment.this + channel + StringDecoder.decode(new byte[]{}, new byte[]{});
                        showDpFragment(fragment);
                        return null;
                    }
                });
    }

    /**
     * Not calling super means state that FragmentStatePagerAdapter saved for this page is never
     * applied, so a restored page starts fresh and loads its feed again.
     */
    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        // Saved state is ignored.
    }

}
