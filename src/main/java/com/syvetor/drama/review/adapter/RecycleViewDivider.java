/*
 * Decorates a linear RecyclerView by reserving a gap after every item (below it for vertical
 * lists, to its right for horizontal ones) and painting a divider into that gap. Every constructor
 * goes through the two-argument one, which checks the orientation and loads the theme's
 * listDivider drawable. The others swap in a given drawable, or add a coloured Paint with a custom
 * height and side insets. getItemOffsets and onDraw both use mDividerHeight, so the space reserved
 * matches the space drawn.
 */
package com.syvetor.drama.review.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.vipgift.StringDecoder;

/**
 * description ：用于列表分隔线
 * <br>
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read by the base constructor; getDrawable(0) takes its only entry.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * mDivider and mPaint are each drawn when non-null. The colour constructors keep the theme
     * drawable, so it is drawn first and the filled rectangle is drawn over the same bounds.
     */
    private Drawable mDivider;
    private int mOrientation;
    private Paint mPaint;
    private int mDividerHeight = 2; // 默认分隔线高度为2px
    /**
     * The side insets are applied only by drawHorizontal, that is, for vertical lists;
     * drawVertical and getItemOffsets ignore them.
     */
    private int mDividerPaddingLeft = 0;
    private int mDividerPaddingRight = 0;

    /**
     * 默认分隔线：高度为2px
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Anything other than VERTICAL or HORIZONTAL throws IllegalArgumentException before any
        // field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        mOrientation = orientation;
        // If the theme defines no listDivider, getDrawable returns null and both draw methods skip
        // the drawable; the TypedArray is recycled straight after the read.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     *
     * @param context
     * @param orientation  列表方向
     * @param drawableId   分隔线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context,drawableId);
        // The height is taken from the drawable's intrinsic height; a drawable without one, such
        // as a ColorDrawable, reports -1.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }
    /**
     *
     * @param context
     * @param orientation 列表方向
     * @param dividerHeight 分割线高度
     * @param dividerPaddingLeft 分割线左侧内边距
     * @param dividerPaddingRight 分割线右侧内边距
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight,int dividerPaddingLeft,int dividerPaddingRight,int dividerColor) {
        // Delegating to the four-argument constructor sets the height and paint first; the insets
        // are then stored on top.
        this(context, orientation,dividerHeight,dividerColor);
        mDividerPaddingLeft = dividerPaddingLeft;
        mDividerPaddingRight = dividerPaddingRight;
    }

    /**
     *
     * @param context
     * @param orientation 列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight,int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Example: with the default height of 2, every item in a vertical list, the last
            // included, gets a 2 px gap below it.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers are drawn in onDraw, before the item views, so they sit beneath the items. A
        // vertical list needs horizontal lines, which is why it calls drawHorizontal.
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical bars span the parent's padded height. Each starts at a child's right edge plus
        // its right margin and is mDividerHeight wide.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so items outside the
        // visible area get no divider drawn.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Example: parent width 1080, no padding, insets of 16 and 16 give left 16 and right 1064.
        // A child with bottom 200, bottom margin 0 and height 2 then gets a line from y 200 to
        // 202.
        final int left = parent.getPaddingLeft() + mDividerPaddingLeft;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - mDividerPaddingRight;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
