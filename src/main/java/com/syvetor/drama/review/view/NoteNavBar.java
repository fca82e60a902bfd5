/*
 * A bottom bar that shows the current address and switches between four modes: reading,
 * collecting, choosing a note, and adding content to a note. Each mode is shown by toggling one of
 * three bar layouts. Button clicks go through onClick, which changes the mode and forwards the
 * action to a NoteNavBarCallback. The embedded NoteListView reports its list and detail switches
 * back through onShowTypeChanged, which moves the bar to SELECT_NOTE or ADD_CONTENT. While the
 * note panel is raised, the background is dimmed and interactive is false, so dispatchTouchEvent
 * swallows presses above the panel.
 */
package com.syvetor.drama.review.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvetor.basis.utils.DisplayUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 浏览导航栏
 *
 */
public class NoteNavBar extends FrameLayout implements View.OnClickListener, NoteListView.OnShowTypeChangedListener {

    /* container */
    private NoteListView noteListView;
    /**
     * Its height plus 360dp sets the line above which presses are swallowed.
     */
    private FrameLayout navBarFrame;
    /**
     * Target of the background dim and undim animations.
     */
    private RelativeLayout rootView;
    /* read navigation bar */
    private ConstraintLayout readNavBar;
    private ImageButton backButton;
    private ImageButton homeButton;
    private ImageButton refreshButton;
    private TextView addrTv;
    private TextView addNoteTv;
    /* collect navigation bar */
    private ConstraintLayout collectNavBar;
    private TextView quitCollectTv;
    private TextView addNoteToTv;
    /* select note */
    private ConstraintLayout addNoteNavBar;
    private TextView quitSelectNoteTv;
    private TextView createNoteTv;
    private TextView cancelTv;
    private TextView finishTv;

    /**
     * One of the WebBrowseType values; starts as READ from the constructor.
     */
    private int browseType;
    private String currentUrl;
    /**
     * Held only for the caller through its getter and setter; showNoteList takes its own argument
     * instead.
     */
    private NoteDialogBean dialogBean;
    private NoteNavBarCallback browseCallback;
    /**
     * False while the note panel is up; set by fadeOutBackground and fadeInBackground.
     */
    private boolean interactive = true;

    public NoteNavBar(@NonNull Context context) {
        this(context, null);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoteNavBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpNavBar();
    }

    /**
     * 设置底部导航栏
     *
     */
    private void setUpNavBar() {
        // Views must be found before listeners are bound. The initial READ mode notifies nobody,
        // because no callback can be set while the constructor is still running.
        findViews();
        bindClickListeners();
        setBrowseType(WebBrowseType.READ);
    }

    /**
     * 为各个按钮添加点击事件
     *
     */
    private void bindClickListeners() {
        // read mode
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addNoteTv.setOnClickListener(this);
        // collect mode
        quitCollectTv.setOnClickListener(this);
        addNoteToTv.setOnClickListener(this);
        // select note mode
        quitSelectNoteTv.setOnClickListener(this);
        createNoteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        // note list view callback
        noteListView.setCallback(this);
    }

    /**
     * 关联View
     *
     */
    private void findViews() {
        View navView = View.inflate(getContext(), R.layout.layout_web_browse_nav, this);
        noteListView = navView.findViewById(R.id.note_list_view);
        navBarFrame = navView.findViewById(R.id.nav_bar_fl);
        rootView = navView.findViewById(R.id.root_view_rl);
        /* 阅读模式导航栏 */
        readNavBar = navView.findViewById(R.id.nav_bar_read);
        backButton = navView.findViewById(R.id.back_iv);
        homeButton = navView.findViewById(R.id.home_iv);
        refreshButton = navView.findViewById(R.id.refresh_loading_iv);
        addrTv = navView.findViewById(R.id.addr_tv);
        addNoteTv = navView.findViewById(R.id.add_note_tv);
        /* 添加进笔记启动栏 */
        collectNavBar = navView.findViewById(R.id.nav_bar_collect);
        quitCollectTv = navView.findViewById(R.id.quit_collect_tv);
        addNoteToTv = navView.findViewById(R.id.add_note_to_tv);
        /* 添加到已有记事本导航栏 */
        addNoteNavBar = navView.findViewById(R.id.nav_bar_add_note);
        quitSelectNoteTv = navView.findViewById(R.id.quite_select_note_tv);
        createNoteTv = navView.findViewById(R.id.create_note_tv);
        cancelTv = navView.findViewById(R.id.cancel_tv);
        finishTv = navView.findViewById(R.id.finish_tv);
    }

    /**
     * 点击的是否是列表外
     *
     */
    private boolean isTouchAboveBar(float rawX, float rawY) {
        // Only the vertical position matters. With a 2000px screen, a 150px bar and 360dp equal to
        // 1080px, presses above y = 770 count as outside the panel.
        return rawY < DisplayUtils.screenHeight() - navBarFrame.getHeight() - DisplayUtils.dp(360.0F);
    }

    /**
     * 当前是否是阅读模式
     *
     */
    public boolean isReadMode() {
        return browseType == WebBrowseType.READ;
    }

    /**
     * 设置模式
     *
     */
    public void setBrowseType(@WebBrowseType int browseType) {
        // An unknown value changes no views and keeps the old browseType, yet the callback below
        // still receives that raw value.
        switch (browseType) {
            case WebBrowseType.READ: {
                this.browseType = WebBrowseType.READ;
                readNavBar.setVisibility(VISIBLE);
                collectNavBar.setVisibility(GONE);
                addNoteNavBar.setVisibility(GONE);
                break;
            }
            case WebBrowseType.COLLECT: {
                this.browseType = WebBrowseType.COLLECT;
                readNavBar.setVisibility(GONE);
                collectNavBar.setVisibility(VISIBLE);
                addNoteNavBar.setVisibility(GONE);
                break;
            }
            // SELECT_NOTE and ADD_CONTENT share one bar and differ only in which of its four
            // buttons are visible.
            case WebBrowseType.SELECT_NOTE: {
                this.browseType = WebBrowseType.SELECT_NOTE;
                readNavBar.setVisibility(GONE);
                collectNavBar.setVisibility(GONE);
                addNoteNavBar.setVisibility(VISIBLE);
                quitSelectNoteTv.setVisibility(VISIBLE);
                createNoteTv.setVisibility(VISIBLE);
                cancelTv.setVisibility(GONE);
                finishTv.setVisibility(GONE);
                break;
            }
            case WebBrowseType.ADD_CONTENT: {
                this.browseType = WebBrowseType.ADD_CONTENT;
                readNavBar.setVisibility(GONE);
                collectNavBar.setVisibility(GONE);
                addNoteNavBar.setVisibility(VISIBLE);
                quitSelectNoteTv.setVisibility(GONE);
                createNoteTv.setVisibility(GONE);
                cancelTv.setVisibility(VISIBLE);
                finishTv.setVisibility(VISIBLE);
                break;
            }
        }
        // Fires on every call, including when the mode did not change.
        if (browseCallback != null) {
            browseCallback.onToggleBrowseType(browseType);
        }
    }

    /**
     * 更新home按钮状态
     *
     */
    public void updateHomeIcon(boolean isHomePage) {
        if (isHomePage) {
            homeButton.setImageResource(R.drawable.icon_audit_home);
        } else {
            homeButton.setImageResource(R.drawable.icon_audit_delete);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is raised, a press above it is consumed here, so it does not reach child
        // views or views behind this bar. Presses on the panel or the bar still pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isInteractive() && isTouchAboveBar(ev.getRawX(), ev.getRawY())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public NoteNavBarCallback getBrowseCallback() {
        return browseCallback;
    }

    /**
     * 设置地址
     *
     */
    public void setUrl(String url) {
        this.currentUrl = url;
        addrTv.setText(url);
    }

    /**
     * 设置是否可交互
     *
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public int getBrowseType() {
        return browseType;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public NoteDialogBean getDialogBean() {
        return dialogBean;
    }

    /**
     * 显示笔记列表
     *
     */
    public void showNoteList(NoteDialogBean dialogBean) {
        // Filling the panel first lets its type switch set the bar mode through onShowTypeChanged.
        // The background then dims and blocks presses while the panel slides up.
        noteListView.showDialog(dialogBean);
        fadeOutBackground();
        noteListView.slideIn();
    }

    public void setDialogBean(NoteDialogBean dialogBean) {
        this.dialogBean = dialogBean;
    }

    public String getUrl() {
        return currentUrl;
    }

    /**
     * 收起笔记列表并恢复背景
     *
     */
    public void restoreNoteMode() {
        // Re-enables presses at once and undims, then slides the panel down; setting the bar mode
        // is left to the caller.
        fadeInBackground();
        noteListView.slideOut();
    }

    @Override
    public void onShowTypeChanged(int showType) {
        // Maps the panel's type 1 (note list) to SELECT_NOTE and type 2 (note contents) to
        // ADD_CONTENT; other values are ignored.
        switch (showType) {
            case 1: {
                setBrowseType(WebBrowseType.SELECT_NOTE);
                break;
            }
            case 2: {
                setBrowseType(WebBrowseType.ADD_CONTENT);
                break;
            }
        }
    }

    public void setCallback(NoteNavBarCallback callback) {
        this.browseCallback = callback;
    }

    /**
     * 淡入动画
     *
     */
    public void fadeInBackground() {
        setInteractive(true);
        // Interactivity returns at once, not when the 500 ms animation ends. The color goes from
        // black at 0xB3 alpha, about 70 percent, to fully transparent.
        ObjectAnimator.ofArgb(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0xB3000000, 0x00000000).setDuration(500).start();
    }

    /**
     * 渐隐动画
     *
     */
    public void fadeOutBackground() {
        setInteractive(false);
        // Presses above the panel are blocked from the start of the dim, which runs from
        // transparent to black at 0xB3 alpha over 500 ms.
        ObjectAnimator.ofArgb(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0x00000000, 0xB3000000).setDuration(500).start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.back_iv) {
            if (browseCallback != null) {
                browseCallback.onBack();
            }
        } else if (id == R.id.home_iv) {
            if (browseCallback != null) {
                browseCallback.onHome();
            }
        } else if (id == R.id.refresh_loading_iv) {
            if (browseCallback != null) {
                browseCallback.onRefreshLoading();
            }
        } else if (id == R.id.add_note_tv) {
            // The bar switches mode first, so the callback sees onToggleBrowseType before
            // onEnterCollectMode.
            setBrowseType(WebBrowseType.COLLECT);
            if (browseCallback != null) {
                browseCallback.onEnterCollectMode();
            }
        } else if (id == R.id.quit_collect_tv) {
            setBrowseType(WebBrowseType.READ);
            if (browseCallback != null) {
                browseCallback.onQuitCollectMode();
            }
        } else if (id == R.id.add_note_to_tv) {
            if (browseCallback != null) {
                browseCallback.onAddNoteTo();
            }
        } else if (id == R.id.quite_select_note_tv) {
            // Leaving note selection and cancelling content addition both return to COLLECT and
            // lower the panel before notifying the callback.
            setBrowseType(WebBrowseType.COLLECT);
            restoreNoteMode();
            if (browseCallback != null) {
                browseCallback.onQuiteSelectNote();
            }
        } else if (id == R.id.create_note_tv) {
            if (browseCallback != null) {
                browseCallback.onCreateNote();
            }
        } else if (id == R.id.cancel_tv) {
            setBrowseType(WebBrowseType.COLLECT);
            restoreNoteMode();
            if (browseCallback != null) {
                browseCallback.onCancel();
            }
        } else if (id == R.id.finish_tv) {
            if (browseCallback != null) {
                // Passes the panel's copy of the chosen note with the pending content appended; it
                // is null if no note detail has been shown. The mode is not changed here.
                browseCallback.onFinish(noteListView.getCurrentNote());
            }
        }
        // Every click is tracked once here, after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Implemented by the host. Each action method is called only when a callback has been set, and
     * onToggleBrowseType follows each setBrowseType call.
     */
    public interface NoteNavBarCallback {
        void onBack();

        void onHome();

        void onRefreshLoading();

        void onEnterCollectMode();

        void onQuitCollectMode();

        void onFinish(NoteBean note);

        void onToggleBrowseType(int currentBrowseType);

        void onAddNoteTo();

        void onQuiteSelectNote();

        void onCreateNote();

        void onCancel();
    }

    /**
     * Source-retention annotation marking ints that must be one of these four modes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebBrowseType {
        int READ = 1;
        int COLLECT = 2;
        int SELECT_NOTE = 3;
        int ADD_CONTENT = 4;
    }
}
