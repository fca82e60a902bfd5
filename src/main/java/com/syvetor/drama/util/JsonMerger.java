/*
 * Merges one JSONObject into another without overwriting. Keys already in the primary object keep
 * their values, and only absent keys are copied from the secondary. Date values are stored as
 * strings from TimeUtils.formatDate with the China locale, except under one key compared against a
 * decoded string, where the Date object is kept as is.
 */
package com.syvetor.drama.util;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.util.TimeUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class JsonMerger {

    // Copies keys missing from primary; dates are formatted except for one excluded key.
    public static void copyMissingKeys(final JSONObject secondary, JSONObject primary) {
        try {
            Iterator<String> keyIterator = secondary.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Checking has() before get() is what gives primary precedence, e.g. primary {a:1}
                // with secondary {a:2,b:3} ends as {a:1,b:3}.
                if (primary.has(key)) {
                    continue;
                }
                Object value = secondary.get(key);
                if (value instanceof Date && !StringDecoder.decode(new byte[] {}, new byte[] {}).equals(key)) {
                    primary.put(key, TimeUtils.formatDate((Date) value, Locale.CHINA));
                } else {
                    primary.put(key, value);
                }
            }
        } catch (Exception e) {
            // A failure stops the merge partway and is only logged, so primary may hold some but
            // not all copied keys and the caller sees no exception.
            SALog.printStackTrace(e);
        }
    }
}
