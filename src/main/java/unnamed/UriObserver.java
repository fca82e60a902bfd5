package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

/**
 * Forwards content-change notifications to one optional listener, dropping those without a URI;
 * ContentObserver delivers them through the handler passed to the constructor.
 */
public class UriObserver extends ContentObserver {
    /**
     * Null until setListener is called; each call replaces the previous listener.
     */
    private ChangeListener listener;

    interface ChangeListener {
        void onUriChanged(boolean selfChange, Uri uri);
    }

    public UriObserver(Handler handler) {
        super(handler);
    }

    public void setListener(ChangeListener changeListener) {
        long startTime = System.currentTimeMillis();
        listener = changeListener;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449810L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onChange(boolean z, Uri uri) {
        long startTime = System.currentTimeMillis();
        super.onChange(z, uri);
        // Read into a local once, so the null check and the call use the same listener even if
        // setListener runs in between.
        ChangeListener changeListener = listener;
        // Notifications with a null uri are not forwarded.
        if (changeListener != null && uri != null) {
            changeListener.onUriChanged(z, uri);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1700735449810L)
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
