/*
 * Shows the fixed text "Retry" centred, and setOnRetryClickListener simply installs the given
 * listener as the view's ordinary click listener.
 */
package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The error view of a content page: a "Retry" control. */
public class CommonErrorView extends TextView {
    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Retry");
        setGravity(Gravity.CENTER);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
