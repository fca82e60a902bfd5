/*
 * Static helpers that insert a channel code or an app name into display text, and map numeric
 * channel codes to fixed texts. replaceChannelPlaceholder and replaceChannelInView replace
 * placeholderPattern with getChannelCode(). getChannelCode resolves the code once, from the ad
 * core params or ChannelReader, and caches it in the static channelCode. replacePackageName works
 * the same way with a name cached in packageKey. isChannelRange14000 and mapCodeToText sort
 * channel numbers into fixed inclusive ranges. All state is static, so a value cached by one
 * caller is reused by every later caller in the process.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

public class ChannelTextHelper {
    // 文案中渠道码的占位符
    public final static String placeholderPattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final static String packageNamePattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Filled on the first replacePackageName call that has a non-null context and non-empty text,
     * then reused for as long as it is non-empty.
     */
    private static String packageKey;
    /**
     * Cache for getChannelCode; because it is public, a non-empty value assigned from outside is
     * returned as is and no lookup runs.
     */
    public static String channelCode = null;

    /**
     * Results of mapCodeToText by range: text14000 for 14000–14499, text15100 for 15100–15999,
     * text0 for -1–1499, text15000 for 15000–15099 and text17400 for 17400–17499; these fields are
     * not final, so reassigning one changes its mapping.
     */
    public static String text15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String text14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String text15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String text0 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String text17400 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 有的文案中包含了渠道码占位符，需要将其替换为渠道码
     *
     * @param originalText 原始文案
     * @return 替换后的文案
     */
    public static String replaceChannelPlaceholder(String originalText) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(originalText)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return originalText;
        }
        // The channel code is used as a replaceAll replacement string, so any '$' or '\' in it is
        // read as a group reference or an escape.
        String replacedText = originalText.replaceAll(placeholderPattern, getChannelCode());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return replacedText;
    }

    /**
     * A non-empty params channel wins; otherwise the ChannelReader value selects one of two fixed
     * codes, depending on whether it equals a fixed decoded value.
     */
    public static String getChannelCode() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(ChannelTextHelper.channelCode)) {
            String cachedCode = ChannelTextHelper.channelCode;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedCode;
        }
        String code;
        String tempChannel = ChannelReader.getChannel(AdCoreManager.getContext());
        String channel = "";
        // A null params object leaves channel empty, so the fallback branch runs.
        if (AdCoreManager.getParams() != null) {
            channel = AdCoreManager.getParams().getChannel();
        }
        if (TextUtils.isEmpty(channel)) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tempChannel)) {
                code = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                code = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            code = channel;
        }

        // Cached for later calls; a null or empty code fails the check at the top, so the next
        // call repeats the lookup.
        channelCode = code;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return code;
    }

    public static void replaceChannelInView(TextView textView) {
        long currentTimeMillis = System.currentTimeMillis();
        if (textView == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        CharSequence text = textView.getText();
        // Only a plain String is rewritten, and other CharSequence types such as spanned text are
        // left untouched; setText runs even when nothing matched.
        if (text instanceof String) {
            String originalText = (String) text;
            String replacedText = originalText.replaceAll(placeholderPattern, getChannelCode());
            textView.setText(replacedText);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String replacePackageName(Context context, String originalText) {
        long currentTimeMillis = System.currentTimeMillis();
        if (context == null || TextUtils.isEmpty(originalText)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return originalText;
        }
        // Looked up once for the context's own package; later calls reuse the cached name even
        // when they pass a different context.
        if(TextUtils.isEmpty(packageKey)){
            packageKey = AppUtils2.getAppName(context,context.getPackageName());
        }
        String replace = originalText.replaceAll(packageNamePattern, packageKey);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return replace;
    }

    /**
     * Checks the ChannelReader value, not the cached channelCode, against 14000–14499 inclusive:
     * "14250" gives true, "14500" gives false, and null or non-numeric text ends in the catch and
     * gives false.
     */
    public static boolean isChannelRange14000() {
        long currentTimeMillis = System.currentTimeMillis();
        int c;
        try {
            c = Integer.valueOf(ChannelReader.getChannel(AdCoreManager.getContext()));
        } catch (NumberFormatException e) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1700735449756L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean inRange = 14000 <= c && c <= 14499;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return inRange;
    }

    /**
     * The input is returned unchanged when it is blank, is not an integer (" 14000" with spaces
     * fails parseInt), or falls outside every range, as "1500" or "-2" do. The ranges do not
     * overlap, so the order of the checks does not matter; "15050" maps to text15000.
     */
    public static String mapCodeToText(String sourceChannelCode) {
        long currentTimeMillis = System.currentTimeMillis();
        String text = sourceChannelCode;
        if (!StringUtils.isTrimEmpty(sourceChannelCode)) {
            try {
                int channel = Integer.parseInt(sourceChannelCode);
                if (14000 <= channel && channel <= 14499) {
                    text = text14000;
                } else if (15100 <= channel && channel <= 15999) {
                    text = text15100;
                } else if (-1 <= channel && channel <= 1499) {
                    text = text0;
                } else if (15000 <= channel && channel <= 15099) {
                    text = text15000;
                } else if (17400 <= channel && channel <= 17499) {
                    text = text17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1700735449756L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }
}
