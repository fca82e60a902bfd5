/*
 * Keeps a list of search-history tags and shows it as a row of clickable text chips, newest first.
 * setTags replaces the whole list and rebuilds every chip. addTag puts a new, non-blank,
 * not-yet-present tag at the front and drops the last one once ten are held. The string list
 * changes at once, but chips are created and removed in steps posted to the UI queue, so
 * getFlowLayoutTags can run ahead of the visible chips.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.drama.R;
import com.syvetor.drama.util.DimenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchFlowLayout extends FlowLayout {

    /**
     * Copy-on-write lists let addTag loop over the tags without a ConcurrentModificationException
     * if the list changes meanwhile. tagViews holds the chips in the same order as flowLayoutTags.
     */
    private List<String> flowLayoutTags = new CopyOnWriteArrayList<>();
    private List<TagTextView> tagViews = new CopyOnWriteArrayList<>();
    private OnTagClickListener onTagClickListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addTagView(String flowLayoutTag) {
        // The listener is read when the posted step runs, so one set after addTag but before that
        // step is still used. Chips already built keep the listener they were given.
        TagTextView tagTextView = new TagTextView(getContext(), flowLayoutTag, getOnTagClickListener());
        tagViews.add(0, tagTextView);
        addView(tagTextView, 0);
    }

    /**
     * 重建 tagViews 列表
     */
    private void rebuildTagViews() {
        // Clears both the chip list and every child view, then builds one chip per tag in list
        // order, so index 0 stays first on screen.
        tagViews.clear();
        removeAllViews();
        for (int i = 0; i < flowLayoutTags.size(); i++) {
            TagTextView tagTextView = new TagTextView(getContext(), flowLayoutTags.get(i), getOnTagClickListener());
            tagViews.add(tagTextView);
            addView(tagTextView);
        }
    }

    private void removeTagView(TagTextView tagTextView) {
        removeView(tagTextView);
    }

    public OnTagClickListener getOnTagClickListener() {
        return onTagClickListener;
    }

    public List<String> getFlowLayoutTags() {
        return flowLayoutTags;
    }

    public void setTags(List<String> tags) {
        // A null list leaves the current tags alone. The tags are copied now and the chips rebuilt
        // later, so later changes to the caller's list do not reach this view.
        if (tags == null) return;
        flowLayoutTags.clear();
        flowLayoutTags.addAll(tags);
        post(this::rebuildTagViews);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public boolean addTag(String tag) {
        // Rejects null, empty or whitespace-only text such as " ". Duplicates must match exactly,
        // so "Abc" and "abc" count as two tags.
        if (TextUtils.isEmpty(tag) || tag.trim().length() == 0) {
            return false;
        }

        for (String existingTag : flowLayoutTags) {
            if (tag.equals(existingTag)) {
                return false;
            }
        }

        int historySize = flowLayoutTags.size();
        // Example: with ten tags held, the one at index 9 is dropped before the new one is
        // inserted, which leaves ten again.
        if (historySize >= 0xa) {
            int lastIndex = historySize - 1;
            flowLayoutTags.remove(lastIndex);
            // the chip views follow the tags in posted steps, so the last chip is taken when its turn comes
            post(() -> {
                TagTextView removedView = tagViews.remove(tagViews.size() - 1);
                if (removedView != null) {
                    removeTagView(removedView);
                }
            });
        }

        // Inserting at 0 keeps the newest tag first, matching addTagView, which also puts its chip
        // at index 0.
        flowLayoutTags.add(0, tag);
        post(() -> addTagView(tag));
        return true;
    }

    public interface OnTagClickListener {
        void onTagClick(String string);
    }

    /**
     * A chip with fixed styling. The constructors without a tag give it no text and no click
     * handler.
     */
    static class TagTextView extends AppCompatTextView {
        private void applyStyle() {
            setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            setTextSize(2, 14.0f);
            setGravity(17);
            setPadding(DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_4), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimensionPixelSize(R.dimen.gz_dp_4));
            setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drama_corner_14_solid_ffffff));
        }

        private void bindTag(String tag, final OnTagClickListener listener) {
            applyStyle();
            if (listener != null) {
                // A click hands the chip's tag string to the listener, then reports the click to
                // the Sensors Data tracker.
                setOnClickListener(view -> {
                    listener.onTagClick(tag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            if (tag != null) {
                setText(tag);
            }
        }

        public TagTextView(@NonNull Context context) {
            super(context);
            bindTag(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            bindTag(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            bindTag(null, null);
        }

        public TagTextView(@NonNull Context context, String tag, final OnTagClickListener listener) {
            super(context);
            bindTag(tag, listener);
        }
    }
}
