package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanEntranceListener;
import com.telmeno.core.contentsdk.base.scene.xiaoman.XiaomanFragment;

/**
 * 描述：小漫人入口
 */
public interface XiaomanEntry {

    /**
     * 获取小漫人Fragment
     */
    @NonNull
    XiaomanFragment getFragment();

    /**
     * 展示入口
     */
    void showEntrance(Context context, XiaomanEntranceListener listener);

    /**
     * 启动小漫人界面
     */
    void startActivity(Context context);

    /**
     * 默认小漫人入口
     */
    class DefaultXiaomanEntry implements XiaomanEntry {

        /**
         * Creates a new SimpleXiaomanFragment on every call, so callers must not expect to get the
         * same fragment twice; the creation is timed like the other methods.
         */
        @NonNull
        @Override
        public XiaomanFragment getFragment() {
            long startTime = System.currentTimeMillis();
            XiaomanFragment simpleXiaomanFragment = new XiaomanFragment.SimpleXiaomanFragment();
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1700735455714L) {
                System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            }
            return simpleXiaomanFragment;
        }

        /**
         * Runs only the timing check. The listener is never called, so a caller that waits on it
         * gets no callback from this default.
         */
        @Override
        public void showEntrance(Context context, XiaomanEntranceListener listener) {

            long startTime = System.currentTimeMillis();
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1700735455714L) {
                System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * Runs only the timing check and starts nothing with the given context.
         */
        @Override
        public void startActivity(Context context) {

            long startTime = System.currentTimeMillis();
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1700735455714L) {
                System.out.println(loadTime + com.syvetor.vipgift.illIIl.li1llI1ll(new byte[]{}, new byte[]{}));
            }
        }
    }
}
