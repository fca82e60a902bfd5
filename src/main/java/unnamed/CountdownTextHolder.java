/*
 * Base for countdown renderers that draw into a TextView without keeping it alive: the view is
 * held weakly and subclasses reach it through getTextView.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements CountdownRender {
    private WeakReference<TextView> mCountdownTvRef;

    public CountdownTextHolder(TextView tv) {
        if (tv != null) {
            mCountdownTvRef = new WeakReference<>(tv);
        }
    }

    protected TextView getTextView() {
        long startTime = System.currentTimeMillis();
        // Null when the constructor got no view or the view has since been garbage collected, so
        // every caller must check before use.
        TextView textView = mCountdownTvRef == null ? null : mCountdownTvRef.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449694L) {
            System.out.println(elapsed +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }
}
