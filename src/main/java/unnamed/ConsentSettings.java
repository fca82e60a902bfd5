/*
 * Persists a single consent on/off flag in the web SharedPrefsStore, behind a lazily created
 * singleton. isEnabled returns false when the flag was never written.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.vipgift.StringDecoder;

public class ConsentSettings implements ConsentSwitch {

    private static class SingletonHolder {
        private static final ConsentSettings INSTANCE = new ConsentSettings();
    }

    public static ConsentSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return SharedPrefsStore.getWebPrefs(AppContext.getContext()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enable) {
        SharedPrefsStore res = SharedPrefsStore.getWebPrefs(AppContext.getContext());
        res.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
        // commit writes synchronously and its result is returned, so false means the flag was not
        // persisted.
        return res.commit();
    }
}
