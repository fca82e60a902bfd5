/*
 * Turns a string map into a name, a raw parameter string and a type. It then splits the raw
 * parameters on a separator and picks out the url, cover, desc and action url by prefix. All
 * parsing happens in the constructor, and the getters only return what it set. Any field whose key
 * or prefix never appeared stays null. trimValue can remove one leading and one trailing marker
 * from each value it extracts.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class ParsedExtras {
    private String name;
    private String rawParams;
    private String type;
    private String url;
    private String cover;
    private String desc;
    private String actionUrl;

    /**
     * Null data leaves every field null. Non-null data must contain the raw-params key, because
     * the split below calls a method on rawParams.
     */
    public ParsedExtras(Map<String, String> data, boolean trimSpace) {
        if (data == null) {
            return;
        }
        // A map holds each key only once, so each of the three fields is assigned at most once.
        for (String key : data.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = data.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawParams = data.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                type = data.get(key);
            }
        }
        // String.split treats its argument as a regular expression and drops trailing empty
        // pieces.
        String[] params = rawParams.split(StringDecoder.decode(new byte[]{
                23
        }, new byte[]{}));
        // The prefix checks run in order and stop at the first match, so a param is never tested
        // against later prefixes once an earlier one matches. A param matching no prefix is
        // ignored, and if two params share a prefix the later one wins.
        for (String param : params) {
            if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                url = trimValue(stripPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), param), trimSpace);
            } else if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                cover = trimValue(stripPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), param), trimSpace);
            } else if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                desc = trimValue(stripPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), param), trimSpace);
            } else if (param.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                actionUrl = trimValue(stripPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), param), trimSpace);
            }
        }
    }

    private String trimValue(String value, boolean trimSpace) {
        if (trimSpace && !TextUtils.isEmpty(value)) {
            // replaceFirst treats its first argument as a regular expression and removes only its
            // first match.
            if (value.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                value = value.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
            if (value.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Exactly one character is dropped, so this step removes the end marker completely
                // only when that marker is one character long.
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    private String stripPrefix(String prefix, String param) {
        // Keeps everything after the prefix. For example, a prefix of length 4 applied to
        // "abcdXYZ" gives "XYZ". The caller's startsWith check guarantees the param is at least as
        // long as the prefix.
        return param.substring(prefix.length(), param.length());
    }

    public String getActionUrl() {
        return actionUrl ;
    }

    public String getDesc() {
        return desc ;
    }

    public String getName() {
        return name ;
    }

    public String getRawParams() {
        return rawParams ;
    }

    public String getType() {
        return type ;
    }

    public String getUrl() {
        return url ;
    }

    public String getCover() {
        return cover ;
    }

    @Override
    public String toString() {
        // Includes desc, name, type and rawParams, but not url, cover or actionUrl.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + desc
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + type
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawParams
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
