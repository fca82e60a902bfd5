/*
 * Shows a list of note excerpts. setDataAndNotify rebuilds the items and appends an optional
 * pending one, and binding marks only that pending item with the new icon.
 */
package com.syvetor.drama.review.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.utils.TimeFormatUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记内容列表：已有的摘录，最后一条是待添加的新摘录
 */
public class NoteContentListAdapter extends RecyclerView.Adapter<NoteContentViewHolder> {

    private final List<NoteContentBean> contents = new ArrayList<>();
    private NoteContentBean pendingContent;

    /**
     * A null list gives only the pending item; a null pending item leaves no item marked.
     */
    public void setDataAndNotify(List<NoteContentBean> contentList, NoteContentBean pendingContent) {
        contents.clear();
        if (contentList != null) {
            contents.addAll(contentList);
        }
        if (pendingContent != null) {
            contents.add(pendingContent);
        }
        // Stored by reference: binding compares with ==, so only this exact object gets the icon,
        // even if an equal one is in the list.
        this.pendingContent = pendingContent;
        // The whole list is rebuilt, so a full refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteContentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_note_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoteContentViewHolder holder, int position) {
        NoteContentBean contentBean = contents.get(position);
        holder.noteContentTv.setText(contentBean.getContent());
        holder.timeTv.setText(TimeFormatUtils.formatTime(contentBean.getCreateTime()));
        holder.newIconTv.setVisibility(contentBean == pendingContent ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
