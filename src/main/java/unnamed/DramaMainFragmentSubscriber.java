package unnamed;

import android.view.View;

/** The first home list item is laid out: the guide may point at it. */
public class DramaMainFragmentSubscriber {
    public final View view;
    public final int offset;

    public DramaMainFragmentSubscriber(View view, int offset) {
        this.view = view;
        this.offset = offset;
    }
}
