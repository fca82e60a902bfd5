/*
 * Collects a name for a new note in an animated dialog and hands the trimmed text to an
 * OnNoteCreateListener. init wires the create and cancel buttons, and every dismissal clears the
 * input so the next showing starts empty.
 */
package com.syvetor.drama.review.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.drama.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CreateNoteDialog extends AnimationDialog {

    private EditText noteNameEt;
    private OnNoteCreateListener mOnCreateCallBack;

    /**
     * Back press cancels the dialog, but touches outside it do not, so a half-typed name is not
     * lost to a stray tap.
     */
    public CreateNoteDialog(@NonNull Context context, OnNoteCreateListener onCreateCallBack) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.mOnCreateCallBack = onCreateCallBack;
    }

    @Override
    public void dismiss() {
        // The field is cleared after closing, however the dialog was closed.
        super.dismiss();
        noteNameEt.setText("");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_create_note;
    }

    @Override
    protected void init() {
        noteNameEt = findViewById(R.id.note_name_et);
        findViewById(R.id.create_tv).setOnClickListener(v -> {
            if (noteNameEt != null && noteNameEt.getText() != null) {
                // A name of only spaces counts as empty: a toast is shown and the dialog stays
                // open. The click is tracked here because the early return skips the tracking call
                // at the end.
                if (TextUtils.isEmpty(noteNameEt.getText().toString().trim())) {
                    ToastUtils2.show(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without a listener the dialog stays open. Otherwise the trimmed name, e.g. "Act
                // 2" from "  Act 2 ", is passed on before dismissing.
                if (mOnCreateCallBack != null) {
                    mOnCreateCallBack.onNoteNameSubmitted(noteNameEt.getText().toString().trim());
                    dismiss();
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public interface OnNoteCreateListener {

        void onNoteNameSubmitted(String inputText);
    }
}
