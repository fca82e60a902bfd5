/*
 * Gives each item of a horizontal RecyclerView its left and right gaps based on its adapter
 * position.
 */
package com.syvetor.basis.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of a horizontal list: before the first item, between items, and after the last one (pixels). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int startSpace;
    private final int itemSpace;
    private final int endSpace;

    public SpaceItemDecoration(int startSpace, int itemSpace, int endSpace) {
        this.startSpace = startSpace;
        this.itemSpace = itemSpace;
        this.endSpace = endSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Only the first item uses startSpace; every later item gets itemSpace on its left, so
        // gaps are never doubled.
        outRect.left = position == 0 ? startSpace : itemSpace;
        // With 3 items, position 2 gets endSpace on its right and positions 0 and 1 get 0; a
        // single item gets both startSpace and endSpace.
        outRect.right = position == count - 1 ? endSpace : 0;
    }
}
