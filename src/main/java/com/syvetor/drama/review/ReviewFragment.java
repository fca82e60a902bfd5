/*
 * Shows two or three routed fragments in a ViewPager and keeps three bottom button groups (icon
 * plus text) highlighted to match the current page. onViewCreated binds the views and builds the
 * page list: the first and last pages are always added, and the middle one only when the channel
 * check fails. It then installs the pager adapter and wires the page-change and click listeners.
 * When the middle button is hidden, pager index 1 means button 2, so onPageSelected remaps it
 * before calling refreshUI, the one method that writes highlight state.
 */
package com.syvetor.drama.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.adapter.CommonFragmentAdapter;
import com.syvetor.basis.base.adapter.TabEntry;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelChecker;
import unnamed.StatusBarHelper2;

@Route(path = "/Drama/ReviewFragment")
public class ReviewFragment extends LayoutBaseFragment {
    private ViewPager viewPager;
    /**
     * Button containers; shouzixun's visibility also records whether the middle page exists, which
     * onPageSelected reads to remap indexes.
     */
    private LinearLayout shoutianxia, shouzixun, mine;
    private CommonFragmentAdapter<TabEntry<LayoutBaseFragment>> commonFragmentAdapter;
    private ImageView ivShoutianxia, ivShouzixun, ivMine;
    private TextView tvShoutianxia, tvShouzixun, tvMine;

    /**
     * Must run before refreshUI or any listener setup, because those dereference these fields.
     */
    private void initView(View view) {
        shoutianxia = view.findViewById(R.id.shoutianxia);
        ivShoutianxia = view.findViewById(R.id.iv_shoutianxia);
        tvShoutianxia = view.findViewById(R.id.tv_shoutianxia);

        shouzixun = view.findViewById(R.id.shouzixun);
        ivShouzixun = view.findViewById(R.id.iv_shouzixun);
        tvShouzixun = view.findViewById(R.id.tv_shouzixun);

        mine = view.findViewById(R.id.mine);
        ivMine = view.findViewById(R.id.iv_mine);
        tvMine = view.findViewById(R.id.tv_mine);
    }

    /**
     * Takes a button index, not a pager index, and marks exactly one icon/text pair as selected; a
     * value outside 0..2 matches no case and leaves every view unchanged.
     */
    private void refreshUI(int position) {
        switch (position) {
            case 0:
                ivShoutianxia.setSelected(true);
                tvShoutianxia.setSelected(true);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 1:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(true);
                tvShouzixun.setSelected(true);
                ivMine.setSelected(false);
                tvMine.setSelected(false);
                break;
            case 2:
                ivShoutianxia.setSelected(false);
                tvShoutianxia.setSelected(false);
                ivShouzixun.setSelected(false);
                tvShouzixun.setSelected(false);
                ivMine.setSelected(true);
                tvMine.setSelected(true);
                break;
        }
    }

    /**
     * Highlights the button first, then moves the pager. With the middle page absent the pager has
     * two pages, so tapping mine passes 2, which ViewPager clamps to page 1; the resulting
     * onPageSelected(1) maps back to button 2, so both stay in agreement.
     */
    private void setCurrentItem(int position) {
        refreshUI(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int layoutResID() {
        return R.layout.video_fragment_audit_review;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        StatusBarHelper2.setLightStatusBar(getHostActivity());
        // Pushes the view down by the status bar height, since the light status bar is drawn over
        // the layout.
        StatusBarHelper2.setTopMarginToStatusBar(getHostActivity(), view);
        viewPager = view.findViewById(R.id.viewPager);

        List<TabEntry<LayoutBaseFragment>> tabEntries = new ArrayList<>();

        // The first page is given a URL built from the debug-dependent base URL plus a path, and
        // two boolean arguments; the last page is built the same way as a separate instance.
        LayoutBaseFragment homeFragment = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();

        // A separate instance for the last tab
        LayoutBaseFragment hksp = (LayoutBaseFragment) ARouter.getInstance()
                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                .navigation();

        // Always the first page, so pager index 0 is always button 0.
        tabEntries.add(new TabEntry<>(StringDecoder.decode(new byte[]{}, new byte[]{}), homeFragment));

        // In channel group A the middle page is never added, leaving two pages where index 1 is
        // the last page rather than the middle one.
        if (ChannelChecker.matchesChannelGroupA(getContext())) {
            shouzixun.setVisibility(View.GONE);
        } else {
            shouzixun.setVisibility(View.VISIBLE);
            tabEntries.add(new TabEntry<>(StringDecoder.decode(new byte[]{}, new byte[]{}), TabBaiduNewsFragment.newInstance()));
        }

        tabEntries.add(new TabEntry<>(StringDecoder.decode(new byte[]{}, new byte[]{}), hksp));

        // The adapter takes entries in list order, so a page's index is its insertion position.
        commonFragmentAdapter = new CommonFragmentAdapter<>(getChildFragmentManager(), tabEntries);
        viewPager.setAdapter(commonFragmentAdapter);
        // Keeps every page alive while another is shown: three pages give a limit of 2, two pages
        // a limit of 1.
        viewPager.setOffscreenPageLimit(tabEntries.size() - 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts a pager index to a button index: with the middle button hidden, page 1
                // becomes button 2; otherwise the index passes through unchanged.
                refreshUI(shouzixun.getVisibility() == View.GONE && position == 1 ? 2 : position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Switches the page before handing the click to the analytics helper.
        shoutianxia.setOnClickListener(v -> {
            setCurrentItem(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        shouzixun.setOnClickListener(v -> {
            setCurrentItem(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mine.setOnClickListener(v -> {
            setCurrentItem(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Sets the initial highlight for page 0, which the pager shows first; no onPageSelected
        // call arrives for that initial page.
        refreshUI(0);
    }
}
