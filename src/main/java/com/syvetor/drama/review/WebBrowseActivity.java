/*
 * Hosts a web page with a note navigation bar so the user can select text on the page and file it
 * into notes kept by NoteStore. initView wires the bar, configures the web view with a page
 * callback and a JavaScript selection interface, then loads the routed urlOrKeyWord. Text selected
 * in the page arrives through ActionSelectInterface and is held in selectText until a note is
 * finished, cancelled or quit. Adding a selection goes either to the existing note list (browse
 * type 3) or, when no notes exist, through CreateNoteDialog to a new named note (type 4); the bar
 * reports the result back through onFinish, which saves it.
 */
package com.syvetor.drama.review;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.activity.BaseTitleBarActivity;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.R;
import com.syvetor.drama.review.bean.NoteBean;
import com.syvetor.drama.review.bean.NoteDialogBean;
import com.syvetor.drama.review.dialog.CreateNoteDialog;
import com.syvetor.drama.review.view.NoteNavBar;
import com.syvetor.drama.review.view.NoteWebView;
import com.syvetor.drama.review.view.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.NoteStore;

import wendu.dsbridge.DWebView;

/**
 * web浏览的界面
 */
@Route(path = "/business/audit/WebBrowseActivity")
public class WebBrowseActivity extends BaseTitleBarActivity
        implements NoteNavBar.NoteNavBarCallback {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Latest non-empty selection reported by the page script; reset to an empty string after a
     * note is finished, cancelled or quit, or on switching to browse type 1, and checked by
     * onAddNoteTo before anything is filed.
     */
    private String selectText;
    private NoteWebView noteWebView;
    private RelativeLayout rootViewRl;
    private NoteNavBar noteNavBar;
    /**
     * Route extra loaded once in initView; it may be a full address or a keyword, since loadUrl
     * passes it through WebViewHelper.toNavigableUrl, and an empty value loads nothing.
     */
    @Autowired
    public String urlOrKeyWord;
    /**
     * Only the value 1 makes initView call updateHomeIcon(true); any other value passes false.
     */
    @Autowired
    public int fromHome;
    /**
     * Created on first use by showCreateNoteDialog and reused afterwards.
     */
    private CreateNoteDialog createNoteDialog;

    @Override
    @Nullable
    protected com.syvetor.basis.base.activity.TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected int layoutResID() {
        return R.layout.gz_act_web_browse;
    }

    @Override
    protected void initView() {
        noteWebView = (NoteWebView) findViewById(R.id.base_web_view);
        noteNavBar = (NoteNavBar) findViewById(R.id.note_nav_bar);
        noteNavBar.setCallback(this);
        rootViewRl = findViewById(R.id.root_view_rl);
        noteNavBar.updateHomeIcon(fromHome == 1);
        // The web view is configured and its JavaScript interfaces are added before the first
        // loadUrl, so the first page already has them.
        initWebView();
        loadUrl(urlOrKeyWord);
    }


    protected void initWebView() {
        WebViewHelper.configureWebView(noteWebView, AppDebugUtils.isDebug(), new WebViewHelper.WebViewCallback() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // The answer depends only on the bar's mode: false while in read mode, true
                // otherwise.
                return !noteNavBar.isReadMode();
            }

            @Override
            public void onPageFinished2(WebView view, String url) {
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                String logUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + url;
                // The finished page's address becomes the bar's URL, which onRefreshLoading
                // reloads and new note items record as their source; an empty url leaves the
                // previous one in place.
                if (!TextUtils.isEmpty(url)) {
                    noteNavBar.setUrl(url);
                }
                // Every finished page load turns select mode off, even if the bar was in browse
                // type 2 before navigating.
                noteWebView.setSelectMode(false);
            }
        });

        ActionSelectInterface selectInterface = new ActionSelectInterface(new ActionSelectInterface.OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                // Empty selections are ignored, so a cleared selection in the page does not wipe
                // the last captured text.
                if (!TextUtils.isEmpty(text)) {
                    selectText = text;
                    String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + text;
                }
            }
        });
        noteWebView.addJavascriptInterface(selectInterface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The extra interface class is looked up by name at runtime; if it cannot be found or
        // instantiated, the exception is swallowed and setup goes on without it.
        try {
            Class DebugJavaScript = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object jsObj = DebugJavaScript.newInstance();
            noteWebView.addJavascriptInterface(jsObj);
        } catch (Exception e) {
        }
    }


    private void loadUrl(String urlOrKeyWord) {
        // Null or empty input does nothing and leaves the current page showing.
        if (!TextUtils.isEmpty(urlOrKeyWord)) {
            urlOrKeyWord = WebViewHelper.toNavigableUrl(urlOrKeyWord);
            DWebView noteWebView1 = this.noteWebView;
            noteWebView1.loadUrl(urlOrKeyWord);
            // The same converted address is also passed to the Sensors Data helper after the load
            // starts.
            SensorsDataAutoTrackHelper.loadUrl2(noteWebView1, urlOrKeyWord);
        }
    }


    @Override
    public void onHome() {
        finish();
    }

    @Override
    public void onRefreshLoading() {
        // Reloads the address last stored in the bar, not the original urlOrKeyWord, so refresh
        // stays on the page the user navigated to.
        loadUrl(noteNavBar.getUrl());
    }

    @Override
    public void onCreateNote() {
        showCreateNoteDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by the web view only when it has history; otherwise the base activity
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && noteWebView.canGoBack()) {
            return WebViewHelper.goBackIfPossible(noteWebView);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEnterCollectMode() {
        // When the guide overlay is shown, starting selection waits for its button; otherwise
        // selection starts at once.
        if (!showGuide()) {
            selectFirstText();
        }
    }

    /**
     * 新手引导
     */
    private boolean showGuide() {
        // The guide appears only while NoteStore reports it enabled. Its button removes the
        // overlay, calls initStorage(false) and then starts selection, in that order. The -1, -1
        // layout values are MATCH_PARENT, so the overlay covers the whole root layout.
        if (NoteStore.getInstance().isEnabled()) {
            View guiderView = View.inflate(this, R.layout.layout_web_browse_guide, null);
            guiderView.findViewById(R.id.got_it_tv).setOnClickListener(v -> {
                rootViewRl.removeView(guiderView);
                NoteStore.getInstance().initStorage(false);
                selectFirstText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            rootViewRl.addView(guiderView, new RelativeLayout.LayoutParams(-1, -1));
            return true;
        } else {
            return false;
        }
    }

    private void selectFirstText() {
        // The three scripts run in this order: selection scripting is switched on, then the start
        // script runs, then the resume script.
        WebViewHelper.toggleScript(noteWebView, true);
        WebViewHelper.runStartScript(noteWebView);
        WebViewHelper.runResumeScript(noteWebView);
    }

    @Override
    public void onQuitCollectMode() {

    }

    @Override
    public void onBack() {
        // The bar's back button steps back in page history when it can and closes the activity
        // only when there is nothing to go back to.
        if (!WebViewHelper.goBackIfPossible(noteWebView)) {
            finish();
        }
    }

    @Override
    public void onQuiteSelectNote() {
        // Clears both the highlight in the page and the stored text.
        clearSelected();
        resetSelectedText();
    }

    @Override
    public void onCancel() {
        resetSelectedText();
    }

    @Override
    public void onFinish(NoteBean finishNoteBean) {
        // A null bean or a failed save only clears the selection. A successful save shows a toast,
        // restores the bar's note mode and sets browse type 2. The stored text is reset in every
        // case.
        if (finishNoteBean != null) {
            if (NoteStore.getInstance().saveNote(finishNoteBean)) {
                ToastUtils2.showSuccess(this, getString(R.string.add_success));
                noteNavBar.restoreNoteMode();
                noteNavBar.setBrowseType(2);
            }
        }
        resetSelectedText();
    }

    @Override
    public void onToggleBrowseType(int browseType) {
        // Type 2 turns select mode on in the web view; type 1 turns it off and drops the stored
        // selection; other values change nothing here.
        switch (browseType) {
            case 2:
                noteWebView.setSelectMode(true);
                break;
            case 1:
                noteWebView.setSelectMode(false);
                resetSelectedText();
                break;
            default:
                break;
        }

    }

    /**
     * 清除选中的文本
     */
    private void clearSelected() {
        noteWebView.clearSelection();
    }

    private void resetSelectedText() {
        selectText = "";
    }


    @Override
    public void onAddNoteTo() {
        // Without captured text, a warning toast is shown and nothing else happens.
        if (TextUtils.isEmpty(selectText)) {
            ToastUtils2.showWarning(this,
                    StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            return;
        }
        // The page highlight is cleared, but selectText is kept, because the list or dialog that
        // follows builds the note item from it.
        clearSelected();
        // With at least one saved note, the user picks from the list (type 3); with none, the
        // naming dialog opens first and a submitted name leads to type 4.
        if (NoteStore.getInstance().hasNotes()) {
            showNoteListView(3, "");
        } else {
            showCreateNoteDialog();
        }
    }

    /**
     * 显示已存在的集合
     */
    private void showNoteListView(int browseType, String noteName) {
        NoteDialogBean noteDialogBean;
        // Type 3 offers the existing notes plus a new item built from selectText and the bar's
        // URL, with 1 as the first NoteDialogBean argument. Type 4 pairs a fresh note named
        // noteName with that item and passes 2. Any other type does nothing, and noteName is read
        // only for type 4.
        if (browseType == 3) {
            noteDialogBean = new NoteDialogBean(1, NoteStore.getInstance().getNotes(), null,
                    NoteStore.createNoteItem(selectText, noteNavBar.getUrl()));
            noteNavBar.setBrowseType(browseType);
            noteNavBar.showNoteList(noteDialogBean);
        } else if (browseType == 4) {
            noteDialogBean = new NoteDialogBean(2, null,
                    NoteStore.createNote(noteName),
                    NoteStore.createNoteItem(selectText, noteNavBar.getUrl()));
            noteNavBar.setBrowseType(browseType);
            noteNavBar.showNoteList(noteDialogBean);
        }
    }


    /**
     * 创建新的集合
     */
    private void showCreateNoteDialog() {
        // A single dialog instance is built lazily and shown again on later calls. An empty
        // submitted name is ignored, so nothing advances until a non-empty name is given.
        if (createNoteDialog == null) {
            createNoteDialog = new CreateNoteDialog(this, new CreateNoteDialog.OnNoteCreateListener() {
                @Override
                public void onNoteNameSubmitted(String noteName) {
                    if (!TextUtils.isEmpty(noteName)) {
                        showNoteListView(4, noteName);
                    }
                }
            });
        }
        createNoteDialog.show();
    }


}
