/*
 * Shows a bottom panel that first lists notes and then shows one note's contents with a pending
 * content item appended, sliding between the two lists. showDialog stores the pending content and
 * picks either the list (type 1) or the detail (type 2); clicking a note builds the detail and
 * animates to it. switchShowType toggles which list is visible and reports the type to the
 * listener, which NoteNavBar uses to change its bar mode. currentNote holds a copy of the chosen
 * note with the pending item added, read through getCurrentNote.
 */
package com.syvetor.drama.review.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.drama.review.adapter.RecycleViewDivider;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DisplayUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.adapter.NoteContentListAdapter;
import com.syvetor.drama.review.adapter.NoteContentViewHolder;
import com.syvetor.drama.review.adapter.NoteListAdapter;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteContentBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表视图
 *
 *
 */
public class NoteListView extends FrameLayout {

    private RecyclerView noteListRv;
    private TextView titleTv;
    private RecyclerView contentRv;

    private NoteListAdapter noteListAdapter;
    private NoteContentListAdapter noteContentAdapter;
    /**
     * Content waiting to be added to a note; set by each showDialog call and reused when a note is
     * picked from the list.
     */
    private NoteContentBean pendingContent;
    /**
     * Copy of the chosen note that includes pendingContent; null until a note detail has been
     * shown.
     */
    private NoteBean currentNote;

    /**
     * Built on the first switch to the content list and reused afterwards, together with both
     * animators.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator listExitAnimator;
    private ObjectAnimator contentEnterAnimator;
    private OnShowTypeChangedListener callback;

    public NoteListView(@NonNull Context context) {
        this(context, null);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoteListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 复制当前笔记并添加一条内容
     *
     */
    private void copyNoteWithContent(@NonNull NoteBean source, @NonNull NoteContentBean pendingContent) {
        // A new bean and a new contents list are built, so the append does not touch the source
        // note's list. For example, a source with 3 contents gives a copy with 4, the pending one
        // last.
        currentNote = new NoteBean();
        currentNote.setId(source.getId());
        currentNote.setTitle(source.getTitle());
        currentNote.setCreateTime(source.getCreateTime());
        currentNote.setUpdateTime(source.getUpdateTime());
        List<NoteContentBean> newContents = new ArrayList<>();
        List<NoteContentBean> oldContents = source.getContents();
        if (oldContents != null && !oldContents.isEmpty()) {
            newContents.addAll(oldContents);
        }
        newContents.add(pendingContent);
        currentNote.setContents(newContents);
    }

    /**
     * 初始化
     *
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.layout_note_list, this);
        titleTv = findViewById(R.id.title_tv);
        noteListRv = findViewById(R.id.note_list_rv);
        contentRv = findViewById(R.id.note_content_list_rv);
        setupRecyclerViews();
    }

    /**
     * 显示笔记列表
     *
     */
    private void showNoteList(List<NoteBean> noteBeanList) {
        titleTv.setText(AppContext.getApplication().getString(R.string.select_note));
        if (noteBeanList != null && !noteBeanList.isEmpty()) {
            noteListAdapter.setDataAndNotify(noteBeanList);
        }
    }

    /**
     * 判断recyclerView是否滑动到底部
     *
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        // The list is at the bottom when the visible height plus the scrolled offset covers the
        // whole content: extent 800 and offset 1200 against range 2000 gives 2000 >= 2000, true.
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange();
        return extent + offset >= range;
    }

    /**
     * 设置两个recyclerView
     *
     */
    private void setupRecyclerViews() {
        // A single divider, built from 1dp and two 16dp values, is shared by both lists.
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DisplayUtils.dp(1.0F), DisplayUtils.dp(16.0F), DisplayUtils.dp(16.0F), getContext().getColor(R.color.color_F7F7F7));
        /*笔记列表*/
        noteListAdapter = new NoteListAdapter();
        noteListRv.setAdapter(noteListAdapter);
        noteListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        noteListRv.addItemDecoration(divider);
        noteListRv.setHasFixedSize(true);
        noteListAdapter.setOnItemClickListener(this::onNoteItemClick);
        /*笔记内容列表*/
        noteContentAdapter = new NoteContentListAdapter();
        contentRv.setAdapter(noteContentAdapter);
        contentRv.addItemDecoration(divider);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
                // Once scrolling settles at the bottom, the last item flickers. The holder lookup
                // returns null when that item is not attached, and then nothing is animated.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(contentRv)) {
                        NoteContentViewHolder viewHolder = (NoteContentViewHolder) contentRv.findViewHolderForAdapterPosition(noteContentAdapter.getItemCount() - 1);
                        if (viewHolder != null) {
                            viewHolder.startFlickerAnimate();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示笔记内容
     *
     */
    private void showNoteDetail(@NonNull NoteBean noteBean, @NonNull NoteContentBean pendingContent) {
        String title = noteBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // The copy uses the field set by showDialog, while the adapter gets the parameter; through
        // showDialog and onNoteItemClick both refer to the same content. The adapter receives the
        // note's original contents and the pending item separately.
        copyNoteWithContent(noteBean, this.pendingContent);
        noteContentAdapter.setDataAndNotify(noteBean.getContents(), pendingContent);
    }

    /**
     * 点击笔记
     *
     */
    private void onNoteItemClick(NoteBean noteBean) {
        showNoteDetail(noteBean, pendingContent);
        animateToContent();
    }

    /**
     * 列表 => 内容
     *
     */
    private void animateToContent() {
        contentRv.setVisibility(VISIBLE);
        if (animatorSet == null) {
            // Distances use the note list's width at the first call, because the set is cached.
            // Over 500 ms the list moves out to the left while the content list enters from the
            // right.
            listExitAnimator = ObjectAnimator.ofFloat(noteListRv, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, -noteListRv.getWidth());
            contentEnterAnimator = ObjectAnimator.ofFloat(contentRv, StringDecoder.decode(new byte[]{}, new byte[]{}), noteListRv.getWidth(), 0);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(listExitAnimator, contentEnterAnimator);
            animatorSet.setDuration(500);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    // Resets the list's offset so that switching back to type 1 shows it in place,
                    // then hides it by switching to type 2.
                    noteListRv.setTranslationX(0);
                    switchShowType(2);
                }
            });
        }
        animatorSet.start();
    }

    public NoteBean getCurrentNote() {
        return currentNote;
    }

    public void setCallback(OnShowTypeChangedListener callback) {
        this.callback = callback;
    }

    public OnShowTypeChangedListener getCallback() {
        return callback;
    }

    /**
     * 根据类型显示笔记列表或笔记内容
     *
     */
    public void showDialog(@NonNull NoteDialogBean dialogBean) {
        // pendingContent is stored first so that a later note click can attach it. A type other
        // than 1 or 2 changes nothing else.
        this.pendingContent = dialogBean.getContent();
        if (1 == dialogBean.getType()) {
            showNoteList(dialogBean.getNoteList());
            switchShowType(1);
        } else if (2 == dialogBean.getType()) {
            showNoteDetail(dialogBean.getNote(), dialogBean.getContent());
            switchShowType(2);
        }
    }

    /**
     * 切换显示笔记列表(1)或笔记内容(2)
     *
     */
    public void switchShowType(int showType) {
        // Any value other than 1 or 2 leaves visibility alone and does not notify the listener.
        switch (showType) {
            case 1: {
                noteListRv.setVisibility(VISIBLE);
                contentRv.setVisibility(GONE);
                if (callback != null) {
                    callback.onShowTypeChanged(showType);
                }
                break;
            }
            case 2: {
                noteListRv.setVisibility(GONE);
                contentRv.setVisibility(VISIBLE);
                // Scrolls toward the end so the appended pending item comes into view.
                contentRv.smoothScrollToPosition(noteContentAdapter.getItemCount());
                if (callback != null) {
                    callback.onShowTypeChanged(showType);
                }
                break;
            }
        }
    }

    public void slideOut() {
        // Moves the panel down by 360dp over 500 ms; NoteNavBar's touch check uses the same 360dp
        // height.
        animate().setDuration(500).translationY(DisplayUtils.dp(360.0F));
    }

    public void slideIn() {
        animate().setDuration(500).translationY(0);
    }

    public interface OnShowTypeChangedListener {
        void onShowTypeChanged(int showType);
    }

}
