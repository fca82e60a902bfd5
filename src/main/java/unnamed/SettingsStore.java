/*
 * Singleton ScanStateStore backed partly by an in-memory flag map and partly by SharedPrefsStore
 * preferences reached through AppContext. isActive reads a map flag, defaulting to true when it is
 * absent or null, and setEnabled writes a Boolean into that map. The tag methods read and write
 * string sets and strings under decoded keys in either the common or the web preferences, and each
 * write ends with commitInBackground.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.basis.utils.TimeProvider;
import com.syvetor.basis.utils.date.DateFormatter;
import com.syvetor.basis.utils.date.DateStyle;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SettingsStore implements ScanStateStore {

    /**
     * A plain HashMap kept only in memory, so values set through setEnabled are lost when the
     * process restarts.
     */
    private Map<String, Boolean> flags = new HashMap<>();

    private static class Holder {
        private static final SettingsStore INSTANCE = new SettingsStore();
    }

    public static SettingsStore getInstance() {
        return Holder.INSTANCE;
    }

    private SettingsStore(){

    }

    /**
     * Falls back to defValue both when the key is absent and when it maps to null, so the unboxing
     * on return never sees null.
     */
    private boolean getFlag(String key, boolean defValue){
        if(!flags.containsKey(key)){
            return defValue;
        }
        if(flags.get(key) == null){
            return defValue;
        }
        return flags.get(key);
    }

    @Override
    public boolean isActive(){
        return getFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public int countPending(Set<String> webTags) {

        // Changes the caller's set: removes every tag already stored in the web preferences and
        // returns how many remain; for example, webTags {a, b, c} with stored {b} becomes {a, c}
        // and returns 2. A null argument returns 0.
        Set<String> webCollTags = SharedPrefsStore.getWebPrefs(AppContext.getContext()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        if(webTags != null){
            webTags.removeAll(webCollTags);
            return webTags.size();
        }
        return 0;
    }

    @Override
    public String currentTag() {
        return SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
    }

    @Override
    public void setCurrentTag(String tag) {

        SharedPrefsStore prefsStore = SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        // The set read from the common preferences gets tag added, then is stored with
        // putStringSet.
        Set<String> tags = prefsStore.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        tags.add(tag);
        prefsStore.putStringSet(StringDecoder.decode(new byte[]{},
                new byte[]{}), tags);
        prefsStore.commitInBackground();
    }

    @Override
    public void addAllTags(Set<String> tags) {

        // Null input returns before the preferences are touched.
        if(tags == null){
            return;
        }
        SharedPrefsStore prefsStore = SharedPrefsStore.getWebPrefs(AppContext.getContext());
        // Replaces the stored web set with tags as given rather than merging with the stored
        // values.
        prefsStore.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), tags);
        prefsStore.commitInBackground();
    }

    @Override
    public void clearTags() {

        SharedPrefsStore prefsStore = SharedPrefsStore.getCommonPrefs(AppContext.getContext());
        // Stores the current TimeProvider time as a string formatted with
        // DateStyle.YYYY_MM_DD_HH_MM_SS.
        prefsStore.putString(StringDecoder.decode(new byte[]{},
                new byte[]{}), DateFormatter.format(new Date(TimeProvider.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        prefsStore.commitInBackground();
    }

    @Override
    public boolean containsTag(String tag) {

        // An empty HashSet is passed as the default value for the set read.
        return SharedPrefsStore.getCommonPrefs(AppContext.getContext()).getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>()).contains(tag);
    }

    @Override
    public void setEnabled(boolean enabled) {
        flags.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }
}
