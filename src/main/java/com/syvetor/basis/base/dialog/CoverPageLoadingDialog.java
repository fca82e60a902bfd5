package com.syvetor.basis.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

/** A loading indicator that covers the whole page with a dim layer, with a line of description. */
public class CoverPageLoadingDialog extends LoadingV2Dialog {

    private static final int COVER_COLOR = 0x99000000;

    public CoverPageLoadingDialog(Context context, String desc, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, Color.WHITE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setHint(desc);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(COVER_COLOR));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
