/*
 * Shows a swipeable row of news channels: a TabLayout bound to a ViewPager whose pages are
 * TabNewsItemFragment instances, one per configured channel. GREEN_TABS holds the title and
 * channel pairs, built once per fragment instance. Each time the view is created, those pairs are
 * copied into SHOW_TABS, given fresh page fragments, and handed to TabPagerAdapter, which serves
 * titles and fragments by position. newInstance stores a boolean argument that onViewCreated reads
 * to decide whether the status-bar spacer is resized to the real status-bar height.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarHelper2;

public class TabNewsFragment extends LayoutBaseFragment {

    private TabLayout newTopTab;
    /**
     * The instance initializer below fills this with eleven entries, each a title and a channel
     * string from StringDecoder; their order here is the tab order.
     */
    private final List<TabItem> GREEN_TABS = new ArrayList<>();
    {
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        GREEN_TABS.add(new TabItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    /**
     * The working list given to the adapter. It is rebuilt from GREEN_TABS on every onViewCreated,
     * so the adapter and both lists share the same TabItem objects.
     */
    private final List<TabItem> SHOW_TABS = new ArrayList<>();

    /**
     * Built on the host fragment's child FragmentManager, so page fragments are tied to
     * TabNewsFragment rather than to its activity. The state-saving adapter keeps only nearby
     * pages alive and saves state for the rest.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private final List<TabItem> tabs;

        public TabPagerAdapter(@NonNull Fragment fragment, List<TabItem> tabs) {
            super(fragment.getChildFragmentManager());
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already stored on the TabItem instead of building one, so that
            // field must be set before the pager asks for a page; onViewCreated sets it before
            // creating the adapter.
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        public List<TabItem> getTabs() {
            return tabs;
        }
    }

    /**
     * Simple holder: title becomes the tab label, channel is passed to the page fragment, and
     * fragment stays null until onViewCreated fills it in.
     */
    public static class TabItem {
        public String title;
        public String channel;
        public Fragment fragment;

        public TabItem(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

    private ViewPager viewPager;

    /**
     * Defaults to leaving the status-bar spacer at its layout height.
     */
    public static TabNewsFragment newInstance() {
        return newInstance(false);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tab_news_view_pager);
        newTopTab = view.findViewById(R.id.news_top_tab);
        View divider = view.findViewById(R.id.v_divider);
        // The spacer takes the status-bar height only when arguments exist and the flag is true.
        // With no arguments or a false flag, it keeps the height from the layout.
        if (getArguments() != null &&
                getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            View statusView = view.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = StatusBarHelper2.getStatusBarHeight(getHostActivity());
        }

        divider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // Clearing first stops a recreated view, for example after a return from the back stack,
        // from appending the eleven entries again and showing twenty-two tabs. Each entry then
        // gets a new TabNewsItemFragment with needRefresh true, which replaces any fragment kept
        // from an earlier view.
        SHOW_TABS.clear();
        SHOW_TABS.addAll(GREEN_TABS);
        for (int i = 0; i < SHOW_TABS.size(); i++) {
            TabItem item = SHOW_TABS.get(i);
            item.fragment = TabNewsItemFragment.newInstance(item.channel, true);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(this, SHOW_TABS);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are filled from the adapter's getPageTitle values
        // and follow the pager's position.
        newTopTab.setupWithViewPager(viewPager);
    }

    /**
     * Writes isShowStatus under the same StringDecoder key that onViewCreated reads back.
     */
    public static TabNewsFragment newInstance(boolean isShowStatus) {
        TabNewsFragment fragment = new TabNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isShowStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

}
