/*
 * Shows notes as one plain text row each, built in code with no layout file, and reports the
 * tapped row's note to a listener. setDataAndNotify copies the given notes into the adapter's own
 * list and redraws every row. Each bind reads the note at that position and sets a click handler
 * that looks up the listener at click time, so a listener set after binding still gets the clicks.
 */
package com.syvetor.drama.review.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.utils.DisplayUtils;
import com.syvetor.drama.review.bean.NoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表：每行一个笔记的标题，点击选中该笔记
 */
public class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy: adding to or removing from the caller's list does not reach the rows
     * until the next setDataAndNotify.
     */
    private final List<NoteBean> notes = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setDataAndNotify(List<NoteBean> noteList) {
        // Clearing first makes each call a full replacement, not an append; a null list throws at
        // addAll.
        notes.clear();
        notes.addAll(noteList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView titleTv = new TextView(parent.getContext());
        // 16 dp converted to pixels, used on all four sides.
        int padding = DisplayUtils.dp(16.0F);
        titleTv.setPadding(padding, padding, padding, padding);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the list's width and is as
        // tall as its text.
        titleTv.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // TextView is the holder's itemView and is cast back when bound.
        return new RecyclerView.ViewHolder(titleTv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteBean noteBean = notes.get(position);
        ((TextView) holder.itemView).setText(noteBean.getTitle());
        // With no listener set, a click is simply dropped.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(noteBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public interface OnItemClickListener {
        void onItemClick(NoteBean noteBean);
    }
}
