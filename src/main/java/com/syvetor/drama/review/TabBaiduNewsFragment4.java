/*
 * Shows a tab bar over a swipeable pager of news channels, using the
 * video_tabs_news_view_fragment_layout_4 layout. onViewCreated finds the pager, tab bar and
 * divider, optionally resizes a status-bar spacer when the boolean argument from newInstance is
 * true, and requests tab strings from the content provider for the current user. onTabsLoaded
 * parses those strings into TabItem4 entries, each holding a title, a channel and a ready child
 * TabBaiduNewsItemFragment, then builds a TabPagerAdapter4 over SHOW_TABS and links the tab bar to
 * the pager.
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
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.toggle.bean.ToggleBean;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import lombok.Getter;

import unnamed.UserSessionHolder;
import unnamed.StatusBarHelper2;

public class TabBaiduNewsFragment4 extends LayoutBaseFragment {

    private TabLayout newTopTab;
    private ViewPager viewPager;

    @Override
    protected int layoutResID() {
        return R.layout.video_tabs_news_view_fragment_layout_4;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shared between the load callback and the adapter: the callback clears and refills it, and
     * the adapter keeps the same list instance.
     */
    private final List<TabItem4> SHOW_TABS = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.tab_news_view_pager);
        newTopTab = (TabLayout) view.findViewById(R.id.news_top_tab);
        View vDivider = view.findViewById(R.id.v_divider);

        // Reads the flag with the decoded key also used in newInstance; without arguments or with
        // false, the status_bar view keeps its layout height.
        if (getArguments() != null && getArguments().getBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false)) {
            View statusBar = view.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = StatusBarHelper2.getStatusBarHeight(getActivity());
        }

        vDivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        // The toggle request combines a decoded key with the session's user id; the provider
        // answers through onTabsLoaded, and until then the pager shows nothing.
        ToggleBean toggleBean = new ToggleBean();
        toggleBean.key = StringDecoder.decode(new byte[] {}, new byte[] {});
        toggleBean.userId = UserSessionHolder.getInstance().getSession().getUserId();
        ComponentManager.Companion.getInstance().getContentProvider().requestNewsTabs(getContext(), toggleBean, this::onTabsLoaded);
    }

    /**
     * Data for one tab: the label shown in the tab bar, the channel passed to the child, and the
     * child fragment set just after construction.
     */
    public static class TabItem4 {
        public String title;
        public String channel;

        public Fragment fragment;

        public TabItem4(String title, String channel) {
            this.title = title;
            this.channel = channel;
        }
    }

    /**
     * Hands out fragments already created in onTabsLoaded rather than building new ones, and
     * attaches them through the host's child fragment manager.
     */
    static class TabPagerAdapter4 extends FragmentStatePagerAdapter {

        @Getter
        private final List<TabItem4> tabs;

        public TabPagerAdapter4(@NonNull Fragment fragment, List<TabItem4> tabs) {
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
            return tabs.get(position).fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    public static TabBaiduNewsFragment4 newInstance() {
        return newInstance(false);
    }
    /**
     * The flag is written under the decoded key that onViewCreated reads back; passing false
     * leaves the spacer unchanged.
     */
    public static TabBaiduNewsFragment4 newInstance(boolean topMarginStatusBar) {
        Bundle bundle = new Bundle();
        TabBaiduNewsFragment4 fragment = new TabBaiduNewsFragment4();
        bundle.putBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), topMarginStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null for the Unit callback type; when the list is null nothing is cleared or
     * rebuilt.
     */
    private Unit onTabsLoaded(List tabs) {

        if (tabs != null) {
            SHOW_TABS.clear();
            for (Object tabObj : tabs) {
                String tab = (String) tabObj;
                // Strings without the decoded separator are skipped; for a kept string, the text
                // before the separator is the title and the text after it is the channel, so four
                // strings with two matches give two pages.
                if (tab.contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {

                    String title = tab.split(StringDecoder.decode(new byte[] {}, new byte[] {}))[0];
                    String channel = tab.split(StringDecoder.decode(new byte[] {}, new byte[] {}))[1];

                    TabItem4 tabItem = new TabItem4(title, channel);
                    // All pages share refresh on and the same two decoded content-position values;
                    // the channel is the only per-page input.
                    tabItem.fragment = TabBaiduNewsItemFragment.newInstance(channel, true, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                    SHOW_TABS.add(tabItem);
                }
            }

            TabPagerAdapter4 tabPagerAdapter = new TabPagerAdapter4(this, SHOW_TABS);
            viewPager.setAdapter(tabPagerAdapter);
            // Uses the unfiltered response size: six strings set a limit of five, keeping up to
            // five neighbouring pages on each side alive.
            viewPager.setOffscreenPageLimit(tabs.size() - 1);
            // Called after the adapter is set so the tabs are created from getPageTitle.
            newTopTab.setupWithViewPager(viewPager);
        }

        return null;
    }
}
