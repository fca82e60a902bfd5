/*
 * Declares a content source that builds a fragment for a given identifier and accepts a load
 * listener under that identifier. It also inherits getType and onDestroy through ContentTyped.
 * StubContentProvider is a do-nothing implementation. It reports ContentType.UNKNOWN, hands back a
 * fresh blank Fragment on every call and discards any listener it is given, so callers can hold a
 * non-null provider when no real one exists.
 */
package com.telmeno.core.contentsdk.base.info;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.ContentTyped;

public interface ContentProvider extends ContentTyped {

    /**
     * 创建对应的Fragment
     */
    Fragment createFragment(String identifier);

    void registerCallback(String identifier, ContentLoadListener listener);

    /**
     * Final and stateless, so one instance can be shared. Every method ignores its arguments.
     */
    final class StubContentProvider implements ContentProvider {
        @Override
        public ContentType getType() {
            long startTime = System.currentTimeMillis();
            ContentType type;
            type = ContentType.UNKNOWN;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455707L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return type;
        }

        @Override
        public Fragment createFragment(String identifier) {
            long startTime = System.currentTimeMillis();
            Fragment fragment;
            // A new empty Fragment is built on every call, whatever the identifier, so the result
            // is never null and is never reused between calls.
            fragment = new Fragment();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455707L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fragment;
        }

        @Override
        public void registerCallback(String identifier, ContentLoadListener listener) {
            // The listener is not stored, so it is never notified of any load.
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455707L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void onDestroy() {
            // Holds no resources, so there is nothing to release.
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455707L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
