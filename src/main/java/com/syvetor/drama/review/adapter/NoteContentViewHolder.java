/*
 * Holds the views of one note-content list row, looked up once in the constructor, and can briefly
 * flash the row's root layout with a colour animation.
 */
package com.syvetor.drama.review.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;

public class NoteContentViewHolder extends RecyclerView.ViewHolder {
    public TextView noteContentTv;
    public TextView newIconTv;
    public TextView timeTv;
    public ConstraintLayout rootViewCl;

    public NoteContentViewHolder(@NonNull View itemView) {
        super(itemView);
        noteContentTv = itemView.findViewById(R.id.note_content_tv);
        newIconTv = itemView.findViewById(R.id.new_icon_tv);
        timeTv = itemView.findViewById(R.id.time_tv);
        rootViewCl = itemView.findViewById(R.id.root_view_cl);
    }

    /**
     * Animates an ARGB property of rootViewCl from white to the given colour over 500 ms. One
     * REVERSE repeat then runs it back, so the flash lasts about 1000 ms and the row ends on
     * white, where it started.
     */
    public void startFlickerAnimate() {
        ObjectAnimator flickerAnim = ObjectAnimator.ofArgb(rootViewCl, StringDecoder.decode(new byte[]{}, new byte[]{}),
                new int[]{Color.WHITE, 16745779});
        flickerAnim.setRepeatMode(ValueAnimator.REVERSE);
        flickerAnim.setRepeatCount(1);
        flickerAnim.setDuration(500);
        flickerAnim.start();
    }
}
