/*
 * Shows a countdown number in the held TextView by formatting the integer with a fixed pattern,
 * and hides the view once the count falls below zero.
 */
package unnamed;

import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

public class CountdownRenderer extends CountdownTextHolder {
    public CountdownRenderer(TextView textView) {
        super(textView);
    }

    @Override // unnamed.CountdownTextHolder
    public void render(int countdown) {
        long startTime = System.currentTimeMillis();
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(countdown)));
        }
        // Zero is still shown; only a negative value hides the view, after its text has been set,
        // and hide receives the view even when it is null.
        if (countdown < 0) {
            ViewUtils.hide(textView);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449694L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
