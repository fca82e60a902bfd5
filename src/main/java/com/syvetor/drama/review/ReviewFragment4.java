/*
 * Builds a tab strip over a ViewPager in which each tab owns one child fragment. Three fragments
 * come from ARouter routes that receive a URL (the base URL for the current debug flag plus a path
 * suffix) and two boolean extras. A fourth, news, fragment is inserted second unless a channel
 * check excludes it. The single tabs list feeds both the RecyclerView adapter and the pager
 * adapter, so tab i is page i. A click calls setCurrentItem, which moves the pager and then
 * updates the selected flags that the adapter reads when it rebinds.
 */
package com.syvetor.drama.review;

import android.graphics.Color;
import android.os.Bundle;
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
import com.syvetor.basis.base.adapter.TabItem;
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ChannelChecker;
import unnamed.ConfigKeys;
import unnamed.StatusBarHelper2;

/**
 * Registers this fragment under an ARouter path so other code can build it by route.
 */
@Route(path = "/Drama/ReviewFragment4")
public class ReviewFragment4 extends LayoutBaseFragment {

    /**
     * Holds one page per entry of tabs, in the same order.
     */
    private ViewPager viewPager;

    /**
     * Lays the tabs out as a one-row grid with one column per tab.
     */
    private RecyclerView rlTab;

    /**
     * The shared source of truth: list order fixes both the tab index and the page index, and
     * refreshTabUI mutates the selected flag of its elements in place.
     */
    private List<ReviewTab<LayoutBaseFragment>> tabs = new ArrayList<>();

    private TabAdapter tabAdapter;

    private AsyncListDiffer<ReviewTab<LayoutBaseFragment>> diffUtil;


    @Override
    protected int layoutResID() {
        // The layout must provide the ids viewPager and rl_tab, because initView looks them up.
        return R.layout.video_fragment_audit_review_4;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper2.setLightStatusBar(getHostActivity());
        // initView must run before initData, which dereferences viewPager and rlTab without null
        // checks.
        initView(view);
        initData();
    }


    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }

    /**
     * Both parts are required: configKey43 must equal the decoded constant, and the context must
     * match at least one of channel groups B, A, E or D.
     */
    private boolean isKsdjZiXunHideChannel(){
        if ( ConfigKeys.configKey43.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && ( ChannelChecker.matchesChannelGroupB( getContext() ) || ChannelChecker.matchesChannelGroupA(getContext()) ||
                ChannelChecker.matchesChannelGroupE( getContext() ) || ChannelChecker.matchesChannelGroupD( getContext() )) ){
            return true;
        }
        return false;
    }

    private void initData() {

        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);

        // The navigation() result is cast to LayoutBaseFragment, so the route must resolve to such
        // a fragment or the cast throws. The boolean extras are passed as false then true here,
        // and in the opposite order for the mine tab.
        LayoutBaseFragment review4HomeFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).navigation();
        ReviewTab homeTab = new ReviewTab(StringDecoder.decode(new byte[]{}, new byte[]{}), review4HomeFragment);
        homeTab.selectedIconRes = R.drawable.review4_topic_sel;
        homeTab.normalIconRes = R.drawable.review4_topic_nor;
        // The home tab is always index 0, the page selected when the view starts.
        tabs.add(homeTab);

        // The tab count is 3 or 4, and later tabs shift with it. In channel group A the list is
        // home, text, mine, with text at 1. When neither check excludes the news tab, text sits at
        // 2 and mine at 3.
        if (!ChannelChecker.matchesChannelGroupA( getContext() ) && !isKsdjZiXunHideChannel()) {
            ReviewTab newTabTab = new ReviewTab(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment4.newInstance());
            newTabTab.selectedIconRes = R.drawable.review4_new_sel;
            newTabTab.normalIconRes = R.drawable.review4_new_nor;
            tabs.add(newTabTab);
        }

        LayoutBaseFragment review4NewsFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).navigation();
        ReviewTab textTab = new ReviewTab(StringDecoder.decode(new byte[]{}, new byte[]{}), review4NewsFragment);
        textTab.selectedIconRes = R.drawable.review4_text_sel;
        textTab.normalIconRes = R.drawable.review4_text_nor;
        tabs.add(textTab);

        LayoutBaseFragment review4MineFragment = (LayoutBaseFragment) ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).navigation();
        ReviewTab mineTab = new ReviewTab(StringDecoder.decode(new byte[]{}, new byte[]{}), review4MineFragment);
        mineTab.selectedIconRes = R.drawable.review4_mine_sel;
        mineTab.normalIconRes = R.drawable.review4_mine_nor;
        tabs.add(mineTab);


        // 更换最外层TAB
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));


        // Both callbacks compare with the full equals, which includes the mutable selected flag. A
        // tab whose selection changed therefore counts as a different item. At this point every
        // flag is still false.
        tabAdapter.setNewDiffData(new BaseQuickDiffCallback<ReviewTab<LayoutBaseFragment>>(tabs) {
            @Override
            protected boolean areItemsTheSame(@NonNull ReviewTab<LayoutBaseFragment> oldItem, @NonNull ReviewTab<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            protected boolean areContentsTheSame(@NonNull ReviewTab<LayoutBaseFragment> oldItem, @NonNull ReviewTab<LayoutBaseFragment> newItem) {
                return oldItem.equals(newItem);
            }
        });


        // The pager adapter is built from the same list, which keeps page positions aligned with
        // tab positions.
        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(commonFragmentAdapter);
        // With one fewer than the tab count (for example 3 for four tabs), every page stays
        // attached once it is created. ViewPager raises any value below 1 to 1.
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

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab click selects the page at the clicked row's position.
                setCurrentItem(position);
            }
        });

        // All flags start false, so this marks index 0 and notifies only that row.
        setCurrentItem(0);
    }

    /**
     * tabber切换
     *
     * @param position index
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
        // The selection state is updated after the pager moves, so the highlighted tab matches the
        // shown page.
        refreshTabUI(position);
    }

    /**
     * 切换tab
     *
     * @param position 当前index
     */
    private void refreshTabUI(int position) {

        // Only rows whose flag actually flips are notified. For example, going from 0 to 2
        // notifies rows 0 and 2 and leaves the rest untouched.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                if (!tabs.get(i).selected) {
                    tabs.get(i).selected = true;
                    // A null payload gives RecyclerView an empty payload list, which leads to a
                    // full bind through convert.
                    tabAdapter.notifyItemChanged(i, null);
                }
            } else {
                if (tabs.get(i).selected) {
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i, null);
                }
            }
        }
    }


    /**
     * The adapter binds each ReviewTab to a row showing its title and icon, both styled by the
     * selected flag.
     */
    private final static class TabAdapter extends BaseQuickAdapter<ReviewTab<LayoutBaseFragment>, BaseViewHolder> {

        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_4_tab, new ArrayList<>());
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, ReviewTab<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // recognised color format.
            helper.setText(R.id.tv_tab_text, item.title)
                    .setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ReviewTab item) {
            helper.setText(R.id.tv_tab_text, item.title)
                    .setTextColor(R.id.tv_tab_text, Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setImageResource(R.id.iv_tab_icon, item.selected ? item.selectedIconRes : item.normalIconRes);
        }
    }

    /**
     * The tab pairs what CommonFragmentAdapter needs through TabItem (a fragment and a title) with
     * the icon and selection state used by TabAdapter.
     */
    private final static class ReviewTab<T extends BaseFragment> implements TabItem {

        public final String title;

        /**
         * The fragment is exposed only through getFragment, which the pager adapter calls.
         */
        private final T fragment;

        @DrawableRes
        public int selectedIconRes;

        @DrawableRes
        public int normalIconRes;

        /**
         * refreshTabUI is the only method shown that changes this flag.
         */
        public boolean selected;

        public ReviewTab(String title, T fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ReviewTab reviewTab = (ReviewTab) o;
            // Every field takes part in the comparison, including the mutable selected flag and
            // the fragment reference. Two tabs are equal only when they wrap the same fragment in
            // the same state.
            return selectedIconRes == reviewTab.selectedIconRes && normalIconRes == reviewTab.normalIconRes && selected == reviewTab.selected && Objects.equals(title, reviewTab.title) && Objects.equals(fragment, reviewTab.fragment);
        }

        @Override
        public int hashCode() {
            // The hash includes selected, so it changes whenever the tab is selected or
            // deselected.
            return Objects.hash(title, fragment, selectedIconRes, normalIconRes, selected);
        }
    }
}
