/*
 * Answers device-activation requests from a shared static flag. When AppConfig reports enabled,
 * initSdk loads the flag from common shared preferences; otherwise it polls briefly for something
 * else to set the flag. activateDevice then reports true if the flag is true, and otherwise
 * reports the request's defaultEnabled value.
 */
package unnamed;

import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.DeviceActivateInfo;

public class VipGiftActivator implements DeviceActivator {
    /**
     * The flag is shared by all instances; null means it is not yet known, and once set it is
     * never reset here.
     */
    public static Boolean initialized;

    public void initSdk() {
        if (!AppConfig.getInstance().isEnabled()) {
            int i = 0;
            // waits up to 20 times 50 ms for the flag to be set elsewhere
            while (initialized == null && i < 20) {
                try {
                    try {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String countText = StringDecoder.decode(new byte[]{}, new byte[]{}) + i;
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Because the increment sits in finally, an interrupted sleep still uses up
                    // one of the 20 tries.
                    i++;
                }
            }
        } else {
            if (initialized == null) {
                // Preferences are read only while the flag is null, so a value already set
                // elsewhere is kept; a missing preference yields false.
                initialized = SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            String stateText = StringDecoder.decode(new byte[]{}, new byte[]{}) + initialized;
        }
    }

    @Override
    public void activateDevice(final DeviceActivateInfo deviceActivateInfo, final ActivationCallback callback) {
        initSdk();
        // A flag still null after polling is treated like false and falls through to the default
        // below.
        if (initialized != null && initialized) {
            String plainText = StringDecoder.decode(new byte[]{}, new byte[]{});
            String otherText = StringDecoder.decode(new byte[]{}, new byte[]{});
            callback.onResult(true);
            return;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String infoText = StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceActivateInfo.defaultEnabled;
        // Here the request's own defaultEnabled decides the result, so the callback gets it
        // unchanged.
        callback.onResult(deviceActivateInfo.defaultEnabled);
    }
}
