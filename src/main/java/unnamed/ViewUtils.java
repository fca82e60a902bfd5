/*
 * Helpers that accept null and detach a view from its parent or switch it between VISIBLE and
 * GONE, changing the view only when needed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;

/**
 * View 工具类
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        final long startNs = System.currentTimeMillis();
        // A null view or one with no parent is left alone. The parent must be a ViewGroup, as the
        // cast requires.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449756L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void show(View view) {
        final long startNs = System.currentTimeMillis();
        // An INVISIBLE or GONE view becomes VISIBLE. An already visible view is not touched.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449756L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void hide(View view) {
        final long startNs = System.currentTimeMillis();
        // GONE also removes the view from layout, unlike INVISIBLE. A VISIBLE or INVISIBLE view
        // becomes GONE.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735449756L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
