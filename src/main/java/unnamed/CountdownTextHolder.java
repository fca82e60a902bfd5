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
        TextView textView = mCountdownTvRef == null ? null : mCountdownTvRef.get();
        long v3 = System.currentTimeMillis() - startTime;
        if (v3 > 1700735449694L) {
            System.out.println(v3 +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }
}
