/*
 * Keeps string values in one named MMKV instance, keyed by a fixed prefix joined to the "url"
 * field read from the JSON argument. The save, remove and check methods use only MMKV. Reading
 * also consults the shared-preferences cache when MMKV gives back just the default. The only
 * shared state is the instance name.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.vipgift.StringDecoder;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class CacheStore {

    /**
     * Name of the MMKV instance shared by all four methods, so a save and a later read only meet
     * through this one instance.
     */
    private static final String cacheName = StringDecoder.decode( new byte[]{}, new byte[]{});

    /**
     * Returns MMKV's encode result, or false when the holder yields no instance; optString gives
     * "" for a missing field, so that entry is keyed by the prefix alone.
     */
    public static boolean saveCached(JSONObject data) {
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String res = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv =  MmkvHolder.getInstance()
                .getMmkv(cacheName);
        if(mmkv != null){
            return mmkv.encode( StringDecoder.decode(new byte[]{}, new byte[]{}) + url, res);
        }
        return false;
    }

    public static String loadCached(JSONObject data){
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The caller's default, or "" when the field is absent; it is also the signal for the
        // fallback below.
        String defaultStr = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String retStr = "";
        MMKV mmkv =  MmkvHolder.getInstance()
                .getMmkv(cacheName);
        if(mmkv != null){
            retStr = mmkv.decodeString( StringDecoder.decode(new byte[]{}, new byte[]{}) + url, defaultStr);
        }
        // fall back to the shared-preferences cache when MMKV yields only the default
        if (defaultStr.equals(retStr)) {
            // When MMKV is unavailable, retStr stays "": with default "x" that differs, so "" is
            // returned without reading preferences, while with default "" the preferences are
            // read.
            return SharedPrefsStore.getCachePrefs(AppContext.getContext())
                    .getString( StringDecoder.decode(new byte[]{}, new byte[]{}) + url, defaultStr);
        }
        return retStr;
    }

    /**
     * Removes only the MMKV entry; a value under the same key in the shared-preferences cache
     * stays readable through loadCached.
     */
    public static void removeCached(JSONObject data){
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv =  MmkvHolder.getInstance()
                .getMmkv(cacheName);
        if(mmkv != null){
            mmkv.remove( StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        }
    }

    /**
     * Checks MMKV alone, so it can be false while loadCached still returns a preferences value.
     */
    public static boolean hasCached(JSONObject data) {
        String url = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvHolder.getInstance()
                .getMmkv(cacheName);
        return mmkv != null && mmkv.contains(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
    }
}
