/*
 * Switches between two routed fragments in a ViewPager, using a RecyclerView grid of tab rows in
 * place of a tab bar. Each ReviewTab carries a fragment, a title, a pair of icons and a selected
 * flag. onViewCreated calls initView and then initData, which builds the tab list, gives it to
 * both the row adapter and the pager adapter, and selects tab 0. Tab clicks go through
 * setCurrentItem, which pauses or resumes the first CSJVideoFragment among the tabs, moves the
 * pager, and then lets refreshTabUI redraw only the rows whose flag changed. Both adapters read
 * the same tabs list, whose selected flags are changed in place.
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
import com.syvetor.basis.base.fragment.BaseFragment;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.StatusBarHelper2;

@Route(path = "/Drama/ReviewFragment2")
public class ReviewFragment2 extends LayoutBaseFragment {
    private ViewPager viewPager;
    private RecyclerView rlTab;
    /**
     * One list backs both the row adapter's diff data and the pager adapter, so row i and page i
     * are always the same entry.
     */
    private List<ReviewTab<LayoutBaseFragment>> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private AsyncListDiffer<ReviewTab<LayoutBaseFragment>> diffUtil;

    /**
     * Requires initView to have run, since rlTab and viewPager are dereferenced here; clearing
     * tabs first keeps a repeated call from appending duplicate entries.
     */
    private void initData(){
        tabAdapter = new TabAdapter();
        rlTab.setAdapter(tabAdapter);
        tabs.clear();

        LayoutBaseFragment dramaFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .navigation();

        final ReviewTab<LayoutBaseFragment> leftTab = new ReviewTab<>(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaFragment);
        // Icon fields are set after construction and before the list reaches any adapter, so the
        // first bind already sees them.
        leftTab.selectedIconRes = R.drawable.review2_tab_look_sj_select;
        leftTab.unselectedIconRes = R.drawable.review2_tab_look_sj_unselect;
        tabs.add(leftTab);

        LayoutBaseFragment userFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();

        final ReviewTab<LayoutBaseFragment> rightTab = new ReviewTab<>(StringDecoder.decode(new byte[]{}, new byte[]{}), userFragment);
        rightTab.selectedIconRes = R.drawable.review2_tab_look_wd_select;
        rightTab.unselectedIconRes = R.drawable.review2_tab_look_wd_unselect;
        tabs.add(rightTab);
        // The span count equals the tab count, so every tab sits in one row of equal-width cells:
        // two tabs give two columns.
        rlTab.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        // Both checks use ReviewTab.equals, which compares every field, including the selected
        // flag and the icons.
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
        final CommonFragmentAdapter<ReviewTab<LayoutBaseFragment>> pagerAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // With two tabs the limit is 1, so both fragments stay attached while either is shown.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);

        // Every callback is empty, so page changes made by swiping leave the tab highlights and
        // video state untouched; only setCurrentItem changes them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // A row position is used directly as the page index.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentItem(position);
            }
        });
        // On this first call every selected flag is false, so refreshTabUI sets tab 0 and notifies
        // only row 0.
        setCurrentItem(0);

    }


    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        rlTab = view.findViewById(R.id.rl_tab);
    }
    /**
     * Flips only the flags that differ and notifies those rows with a null payload. Moving from
     * tab 0 to tab 1 notifies rows 0 and 1; choosing tab 1 again notifies nothing.
     */
    private void refreshTabUI(int position){
        for (int i = 0; i <tabs.size(); i++) {
            if (i == position) {
                if(!tabs.get(i).selected){
                    tabs.get(i).selected = true;
                    tabAdapter.notifyItemChanged(i,null);
                }
            }else{
                if(tabs.get(i).selected){
                    tabs.get(i).selected = false;
                    tabAdapter.notifyItemChanged(i,null);
                }
            }
        }
    }
    /**
     * Stops at the first CSJVideoFragment in the list, so any later one gets neither call; with
     * none present, only the pager and the highlights change.
     */
    private void setCurrentItem(int position) {
        // Only the first video tab is resumed or paused
        for (int i = 0; i < tabs.size(); i++) {
            final LayoutBaseFragment layoutBaseFragment = tabs.get(i).fragment;
            if (layoutBaseFragment instanceof CSJVideoFragment) {
                if (position == i) {
                    ((CSJVideoFragment)layoutBaseFragment).onVideoResume();
                }else{
                    ((CSJVideoFragment)layoutBaseFragment).onVideoPause();
                }
                break;
            }
        }
        // Video state is updated before the pager moves, and the highlights are updated after it.
        viewPager.setCurrentItem(position);
        refreshTabUI(position);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review_2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper2.setLightStatusBar(getHostActivity());
        initView(view);
        initData();
    }

    /**
     * Rows are drawn from ReviewTab fields: convert handles full binds, and convertPayloads
     * handles notifyItemChanged calls that carry a payload.
     */
    private static final class TabAdapter extends BaseQuickAdapter<ReviewTab<LayoutBaseFragment>, BaseViewHolder> {
        public TabAdapter() {
            super(R.layout.video_fragment_audit_review_2_tab, new ArrayList<>());
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, ReviewTab<LayoutBaseFragment> item, @NonNull List<Object> payloads) {
            // After the super call, the same three fields as in convert are rebound, so a partial
            // update fully redraws text, color and icon from the current flag.
            super.convertPayloads(helper, item, payloads);
            helper.setText(R.id.tv_tab_text,item.title);
            // Picks one of two color strings by the selected flag; Color.parseColor throws
            // IllegalArgumentException if the string is not a color it can parse.
            helper.setTextColor(R.id.tv_tab_text,Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));

            helper.setImageResource(R.id.iv_tab_icon,item.selected ? item.selectedIconRes : item.unselectedIconRes);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ReviewTab item) {
            helper.setText(R.id.tv_tab_text,item.title);
            helper.setTextColor(R.id.tv_tab_text,Color.parseColor(item.selected ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})));

            helper.setImageResource(R.id.iv_tab_icon,item.selected ? item.selectedIconRes : item.unselectedIconRes);
        }
    }
    /**
     * A tab entry that implements TabItem, so CommonFragmentAdapter can read the fragment and
     * title from the same objects the row adapter draws.
     */
    private static final class ReviewTab<T extends BaseFragment> implements com.syvetor.basis.base.adapter.TabItem {
        public final String title;
        private final T fragment;
        @DrawableRes public int selectedIconRes;
        @DrawableRes public int unselectedIconRes;
        /**
         * Written only by refreshTabUI; it decides which text color and icon a row shows.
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

        /**
         * Two tabs are equal only when all five fields match, so toggling selected makes a tab
         * unequal to its earlier state; fragments are compared with their own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final ReviewTab<?> tabItem = (ReviewTab<?>) o;
            return selectedIconRes == tabItem.selectedIconRes && unselectedIconRes == tabItem.unselectedIconRes && selected == tabItem.selected && Objects.equals(title, tabItem.title) && Objects.equals(fragment, tabItem.fragment);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal tabs always hash alike.
            return Objects.hash(title, fragment, selectedIconRes, unselectedIconRes, selected);
        }
    }
}
