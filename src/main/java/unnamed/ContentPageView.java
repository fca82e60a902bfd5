/*
 * Declares the contract for a content page that supplies a Fragment, takes a ContentCallback
 * listener and receives visibility hints, on top of the type reporting inherited from
 * ContentTyped. The nested EmptyContentPage is an inert implementation for cases where no real
 * page exists. It ignores every listener and visibility call, reports ContentType.UNKNOWN and
 * hands out a blank Fragment, so callers can treat it like any other page without null checks.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.ContentType;
import com.telmeno.core.contentsdk.base.ContentTyped;

public interface ContentPageView extends ContentTyped {
    void setContentListener(ContentCallback callback);
    Fragment getFragment();
    void setUserVisibleHint(boolean visible);

    /**
     * Placeholder page that keeps no state, so one instance can be shared or several created with
     * no difference in behaviour.
     */
    final class EmptyContentPage implements ContentPageView {

        @Override
        public ContentType getType() {
            long beginTime = System.currentTimeMillis();
            // UNKNOWN is the only type this page reports, which lets callers tell it apart from
            // real content.
            ContentType contentType = ContentType.UNKNOWN;
            long endTime = System.currentTimeMillis();
            if(endTime - beginTime > 1700735455725L ){
                System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return contentType;
        }

        @Override
        public void setContentListener(ContentCallback callback) {
            long beginTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            if(endTime - beginTime > 1700735455725L ){
                System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public Fragment getFragment() {
            long beginTime = System.currentTimeMillis();
            // A fresh, empty Fragment is built on every call, so two calls return two distinct
            // instances and nothing is cached.
            Fragment fragment = new Fragment();
            long endTime = System.currentTimeMillis();
            if(endTime - beginTime > 1700735455725L ){
                System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fragment;
        }

        /**
         * Nothing is held, so destruction has nothing to release.
         */
        @Override
        public void onDestroy() {
            long beginTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            if(endTime - beginTime > 1700735455725L ){
                System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void setUserVisibleHint(boolean visible) {
            long beginTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            if(endTime - beginTime > 1700735455725L ){
                System.out.println(endTime - beginTime  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
