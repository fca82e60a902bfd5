/*
 * Builds a bottom-tab screen: a ViewPager of child fragments paired with a RecyclerView tab strip
 * laid out as a single-row grid. onViewCreated finds the two views, then initData assembles the
 * tab list. Each entry holds a title, a page fragment and a pair of icons; most pages come from
 * ARouter routes and one optional page is created directly. The same tabs list backs both the
 * pager adapter and the tab adapter, so its order decides which page each tab opens. Selecting a
 * tab goes through setCurrentItem, which moves the pager and then repaints only the tabs whose
 * selected state changed.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BuildConfig;
import unnamed.ChannelChecker;
import unnamed.StatusBarHelper2;

/**
 * Registered with ARouter under this path, so it can be built from the path string without
 * referencing the class.
 */
@Route(path = "/Drama/ReviewFragment3")
public class ReviewFragment3 extends LayoutBaseFragment {

    private ViewPager viewPager;
    private RecyclerView rlTab;
    private TabAdapter tabAdapter;
    private AsyncListDiffer<TabItem<LayoutBaseFragment>> diffUtil;

    /**
     * Single list behind both adapters, so tab-strip row positions and pager page indices match
     * one to one.
     */
    private List<TabItem<LayoutBaseFragment>> tabs = new ArrayList<>();

    /**
     * Must run after initView, because it dereferences rlTab and viewPager. Clearing tabs first
     * keeps a repeated call from appending a second set of tabs.
     */
    private void initData() {
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        tabs.clear();


        // Each routed page is built the same way: a decoded route path, a decoded key carrying the
        // API base URL (chosen by AppDebugUtils.isDebug) plus a decoded suffix, and two boolean
        // extras. navigation() returns the built fragment, which is cast to LayoutBaseFragment.
        LayoutBaseFragment tb = (LayoutBaseFragment) ARouter.getInstance().
                build(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                ).withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .navigation();
        // Tabs are added in a fixed order: this one, the next routed page, the optional page, then
        // two more routed pages. When the optional tab is skipped, the later tabs shift down one
        // index.
        TabItem<LayoutBaseFragment> item1 = new TabItem<>(StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                tb);
        item1.selectedIconRes = R.drawable.review2_tab_look_tq_select;
        item1.unselectedIconRes = R.drawable.review2_tab_look_tq_unselect;
        tabs.add(item1);
        // Built like the first page, except that the two boolean extras are given in the opposite
        // order (true, then false).
        LayoutBaseFragment ys = (LayoutBaseFragment) ARouter.getInstance().
                build(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                ).withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabItem<LayoutBaseFragment> item = new TabItem<>(StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                ys);
        item.selectedIconRes = R.drawable.review2_tab_look_ys_select;
        item.unselectedIconRes = R.drawable.review2_tab_look_ys_unselect;
        tabs.add(item);
        // the news tab is only shown when configured and outside the excluded channels
        if (!TextUtils.isEmpty(BuildConfig.configKey38) && !ChannelChecker.matchesChannelGroupA(getContext()) && !ChannelChecker.matchesChannelGroupB(getContext())) {
            // Unlike the other pages, this one is created directly through newInstance(true)
            // rather than through a route.
            TabItem<LayoutBaseFragment> sj = new TabItem<>(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}),
                    TabBaiduNewsFragment.newInstance(true));
            sj.selectedIconRes = R.drawable.review2_tab_look_sj_select;
            sj.unselectedIconRes = R.drawable.review2_tab_look_sj_unselect;
            tabs.add(sj);
        }
        LayoutBaseFragment mw = (LayoutBaseFragment) ARouter.getInstance().
                build(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                ).withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabItem<LayoutBaseFragment> item3 = new TabItem<>(StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                mw);
        item3.selectedIconRes = R.drawable.review2_tab_look_mw_select;
        item3.unselectedIconRes = R.drawable.review2_tab_look_mw_unselect;
        tabs.add(item3);
        LayoutBaseFragment wd = (LayoutBaseFragment) ARouter.getInstance().
                build(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{})
                ).withString(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();
        TabItem<LayoutBaseFragment> item4 = new TabItem<>(StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                wd);
        item4.selectedIconRes = R.drawable.review2_tab_look_wd_select;
        item4.unselectedIconRes = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(item4);


        // The column count equals the tab count, so all tabs share one row: five columns with the
        // optional tab, four without. This call must follow every add.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));

        // Hands the list to the tab adapter through its diff path. Both callbacks compare with
        // TabItem.equals, which checks the selected flag and the icons as well as the title and
        // fragment.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<TabItem<LayoutBaseFragment>>(tabs) {
            @Override
            protected boolean areItemsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            protected boolean areContentsTheSame(@NonNull TabItem<LayoutBaseFragment> oldItem, @NonNull TabItem<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });


        // Pages are read from the same tabs list through the TabItem interface. Using the child
        // fragment manager ties the pages to this fragment's lifecycle.
        CommonFragmentAdapter adapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        // A limit of size minus one keeps every page alive on either side of the current one, so
        // pages are not recreated on switching. With five tabs the limit is 4.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab taps go through setCurrentItem so the pager and the highlight change together. The
        // adapter row position equals the pager index because both come from tabs.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });

        // Every selected flag starts false, so this marks tab 0 and notifies only that row.
        setCurrentItem(0);
    }

    private void initView(View root) {
        viewPager = root.findViewById(R.id.viewPager);
        rlTab = root.findViewById(R.id.rl_tab);
    }

    /**
     * Walks all tabs and notifies a row only when its flag actually flips. For example, moving
     * from 0 to 2 notifies rows 0 and 2 and leaves the rest untouched. A position outside the list
     * clears every flag.
     */
    private void refreshTabUI(int curPosition) {
        for (int index = 0; index < tabs.size(); index++) {
            if (index == curPosition) {
                if (!tabs.get(index).selected) {
                    tabs.get(index).selected = true;
                    tabAdapter.notifyItemChanged(index, null);
                }
            } else {
                if (tabs.get(index).selected) {
                    tabs.get(index).selected = false;
                    tabAdapter.notifyItemChanged(index, null);
                }
            }
        }
    }

    /**
     * The highlight is recomputed from the requested position, not read back from the pager.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review_3;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper2.setLightStatusBar(getHostActivity());
        // initView must come before initData, which uses the views it finds.
        initView(view);
        initData();
    }

    /**
     * Tab model whose titleText and fragment are fixed at construction. The icon resources are
     * assigned afterwards in initData, and the selected flag is toggled by refreshTabUI.
     */
    private final static class TabItem<T extends BaseFragment> implements com.syvetor.basis.base.adapter.TabItem {

        public final String titleText;
        private final T fragment;

        @DrawableRes
        public int selectedIconRes;
        @DrawableRes
        public int unselectedIconRes;
        public boolean selected;

        public TabItem(String title, T fragment) {
            this.titleText = title;
            this.fragment = fragment;
        }

        /**
         * Two items are equal only when all five fields match, with fragments compared by their
         * own equals. hashCode hashes the same five fields, so the two methods agree.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || TabItem.class != obj.getClass()) {
                return false;
            }
            TabItem that = (TabItem) obj;
            return this.selectedIconRes == that.selectedIconRes
                    && this.unselectedIconRes == that.unselectedIconRes
                    && this.selected == that.selected
                    && Objects.equals(this.titleText, that.titleText)
                    && Objects.equals(this.fragment, that.fragment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(titleText, fragment, selectedIconRes, unselectedIconRes, selected);
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return titleText;
        }
    }

    /**
     * Binds each tab row from its item layout. It starts with an empty list and receives the tabs
     * through setNewDiffData in initData.
     */
    private final static class TabAdapter extends BaseQuickAdapter<TabItem<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_3_tab, new ArrayList<>());
        }

        /**
         * Path for partial rebinds. It rebinds title, colour and icon exactly as convert does, so
         * the payload contents are never read.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, TabItem<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            int tv_tab_textID = R.id.tv_tab_text;
            helper.setText(tv_tab_textID, item.titleText);
            // The text colour is parsed from one of two decoded colour strings, chosen by the
            // selected flag. Color.parseColor throws IllegalArgumentException if a string cannot
            // be parsed.
            helper.setTextColor(tv_tab_textID, Color.parseColor(item.selected ? StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) : StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})));
            // Switches between the two drawables assigned to the item in initData.
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, TabItem item) {
            int tv_tab_textID = R.id.tv_tab_text;
            helper.setText(tv_tab_textID, item.titleText);
            helper.setTextColor(tv_tab_textID, Color.parseColor(item.selected ? StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}) : StringDecoder.decode(
                    new byte[]{},
                    new byte[]{})));
            helper.setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }
}
