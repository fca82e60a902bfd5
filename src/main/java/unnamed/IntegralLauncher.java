/*
 * Declares how callers open an integral screen for an Activity with a JuXiangWanListener, either
 * directly or with a JuXiangWanLabel. The nested NoOpIntegralLauncher can stand in when nothing
 * should open.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanLabel;
import com.telmeno.core.contentsdk.base.scene.integral.jxw.JuXiangWanListener;

public interface IntegralLauncher {
    void openIntegral(Activity activity, JuXiangWanListener eventParams);
    void startActivity(Activity activity, JuXiangWanLabel label, JuXiangWanListener eventParams);

    /**
     * Both methods do nothing with their arguments, so any Activity, label or listener can be
     * passed, null included, and no listener callback is ever made.
     */
    class NoOpIntegralLauncher implements IntegralLauncher {
        @Override
        public void openIntegral(Activity activity, JuXiangWanListener eventParams) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455713L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void startActivity(Activity activity, JuXiangWanLabel label, JuXiangWanListener eventParams) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735455713L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
