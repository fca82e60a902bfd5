/*
 * Assembles web-page links and in-app navigation requests. The typical builder takes the server
 * root from ApiSigner.getBaseUrl(AppDebugUtils.isDebug()), appends a decoded path fragment and any
 * caller values, URL-encodes that whole target and puts a decoded prefix in front, so the target
 * travels as one escaped value inside an outer link. A few methods return nothing and open a page
 * through RouteNavigator or ARouter instead. Two others choose a decoded tag from the environment.
 * The only shared state is the static final decoded constants, and methods read the base URL
 * afresh on each call, so no call order is needed.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.net.ApiSigner;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.RouteNavigator;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every member is static, and the class holds no mutable state, so its methods can be called from
 * anywhere without setup.
 */
public class UrlBuilder {

    /**
     * Each constant is produced once, at class initialization, by StringDecoder.decode from a pair
     * of byte arrays. Builders below append pathSuffix fields after the base URL. The public ones
     * can also be read by other classes.
     */
    public static final String baseTag = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String separator = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String signTag = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String keyName = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixA = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixB = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixC = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixD = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixE = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixF = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixG = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixH = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixI = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixJ = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixK = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixL = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixM = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixO = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixP = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixQ = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixR = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixS = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixT = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixU = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixV = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixW = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixX = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixY = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixZ = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAa = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAb = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAc = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAd = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAe = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAf = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAg = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String pathSuffixAh = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAi = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAj = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAk = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAl = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String pathSuffixAm = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Unlike the pathSuffix builders, the path here is decoded inline on every call rather than
     * taken from a field. Only the base-plus-path part is escaped; the leading literal stays as it
     * is.
     */
    public static String encodedPlatformUrl() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Passes base URL plus a decoded path to RouteNavigator.openWithParams with null for the
     * second argument and gives the caller no result.
     */
    public static void openReportPage() {
        RouteNavigator.openWithParams(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[] {}, new byte[] {}), null);
    }

    public static String encodedSuffixUrl() {
        String baseA = StringDecoder.decode(new byte[] {}, new byte[] {});
        try {
            // The two-argument URLEncoder.encode takes a charset name, decoded here at run time,
            // and declares UnsupportedEncodingException, which is why this call sits in a try
            // block.
            baseA += URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixI, StringDecoder.decode(new byte[] {}, new byte[] {}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            baseA += null;
        }
        return baseA;
    }

    /**
     * The parameterless encodedSuffixUrl builders share this shape: a decoded prefix plus
     * URLEncoder.encode(base URL + one fragment), so any reserved character in base or fragment
     * arrives percent-escaped.
     */
    public static String encodedSuffixUrlF() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixC);
    }

    /**
     * Returns an unescaped URL, and param is appended verbatim right after pathSuffixAl; for
     * example, param "12" gives base + pathSuffixAl + "12".
     */
    public static String buildCustomPath(String param) {
        return ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAl + param;
    }

    /**
     * Builds an ARouter postcard for a decoded route path, attaches the two ints as extras under
     * decoded keys, and starts the target with navigation().
     */
    public static void navigateWithIntParams(int flagA, int flagB) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .withInt(StringDecoder.decode(new byte[] {}, new byte[] {}), flagA)
                .withInt(StringDecoder.decode(new byte[] {}, new byte[] {}), flagB)
                .navigation();
    }

    public static String encodedSuffixUrlD() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAg);
    }

    /**
     * Sets three boolean extras (true, false, true) and the caller's string on the postcard before
     * navigation(); every key is a decoded literal.
     */
    public static void navigateWithStringParam(String keyText) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .withBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true)
                .withBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false)
                .withBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true)
                .withString(StringDecoder.decode(new byte[] {}, new byte[] {}), keyText)
                .navigation();
    }

    public static String encodedCustomUrlQ(String segment) {
        // segment is joined with a decoded separator and encoded together with the path, so
        // characters such as & or = inside it become escapes and cannot split the outer query.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixW + StringDecoder.decode(new byte[] {}, new byte[] {}) + segment);
    }

    public static String resolveEnvironmentTag() {
        // Exact String.equals against a decoded literal; any difference in the base URL for the
        // current debug flag, even a trailing slash, selects the second tag.
        return ApiSigner.getBaseUrl(AppDebugUtils.isDebug()).equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? StringDecoder.decode(new byte[] {}, new byte[] {}) : StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public static String encodedCustomUrlL(String segment) {
        // segment follows pathSuffixAb directly, with no separator inserted.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAb + segment);
    }

    // Encoded page URL followed by a second parameter carrying the whole URL encoded once more.
    public static String encodedDualUrlA() {
        String baseA = StringDecoder.decode(new byte[] {}, new byte[] {});
        String rawA = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAh;
        // encodedA escapes baseA together with rawA, so the second parameter carries the full
        // prefixed link as one value, while encodedB leaves baseA readable and escapes only rawA.
        String encodedA = StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(baseA + rawA);
        String encodedB = baseA + URLEncoder.encode(rawA);
        // encodedB comes first; the decoded literal at the head of encodedA then starts the second
        // part.
        return encodedB + encodedA;
    }

    public static String logEncodedUrl() {
        String partA = StringDecoder.decode(new byte[] {}, new byte[] {});
        String rawA = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + signTag;
        // Logs at error level, under a decoded tag, the same string the method returns, preceded
        // by one more decoded literal. The encoding is computed once for the log and again for the
        // return.
        Log.e(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + partA + URLEncoder.encode(rawA));
        return partA + URLEncoder.encode(rawA);
    }

    public static boolean containsFilterKey(String segment) {
        // Plain substring test for pathSuffixAf in raw form; a null segment throws
        // NullPointerException from contains.
        return segment.contains(pathSuffixAf);
    }

    public static String encodedIndexedUrl(int index) {
        String baseA = StringDecoder.decode(new byte[] {}, new byte[] {});
        // index is concatenated in decimal, so 3 becomes "3" and -3 becomes "-3", after
        // pathSuffixF and a decoded separator.
        String rawA = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixF + StringDecoder.decode(new byte[] {}, new byte[] {}) + index;
        // Same two-part layout as encodedDualUrlA: the escaped target first, then the prefixed
        // link escaped as one value.
        String encodedA = StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(baseA + rawA);
        String encodedB = baseA + URLEncoder.encode(rawA);
        return encodedB + encodedA;
    }

    public static String encodedSuffixUrlK() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixS);
    }

    public static String encodedSuffixUrlG() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixE);
    }

    public static String encodedSuffixUrlC() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixB);
    }

    public static String encodedCustomUrlI(String value) {
        // value is appended directly after pathSuffixAc, with no separator.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAc + value);
    }

    public static String buildModeUrl() {
        // Ignores the base URL entirely: ApiSigner.isAlternateEnvironment() selects one of two
        // decoded literals, which is escaped and appended to the prefix.
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        if (ApiSigner.isAlternateEnvironment()) {
            prefix += URLEncoder.encode(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            prefix += URLEncoder.encode(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return prefix;
    }

    public static String encodedSuffixUrlA() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixA);
    }

    public static String modeTag() {
        // Uses the same environment test as buildModeUrl but returns the chosen literal unescaped.
        if (ApiSigner.isAlternateEnvironment()) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public static String encodedIndexedUrlB(int index) {
        // Same structure as encodedIndexedUrl; any difference between the two results lies only in
        // their decoded literals.
        String baseA = StringDecoder.decode(new byte[] {}, new byte[] {});
        String rawA = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixF + StringDecoder.decode(new byte[] {}, new byte[] {}) + index;
        String encodedA = StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(baseA + rawA);
        String encodedB = baseA + URLEncoder.encode(rawA);
        return encodedB + encodedA;
    }

    public static String encodedSuffixUrlT() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixR);
    }

    public static String encodedSuffixUrlX() {
        // containsFilterKey looks for pathSuffixAf in raw form. Here the fragment is URL-encoded,
        // so that test matches this result only if encoding leaves the fragment unchanged.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAf);
    }

    public static String encodedSuffixUrlJ() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixN);
    }

    public static String encodedSuffixUrlZ() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixV);
    }

    public static String formatTimedUrl(String nameA, String nameB, long millis) {
        // The decoded pattern receives five arguments in order: base URL, pathSuffixAm, nameA,
        // nameB and millis. Uri.encode then escapes the result and, unlike URLEncoder, writes a
        // space as %20 rather than +.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + Uri.encode(String.format(StringDecoder.decode(new byte[] {}, new byte[] {}), ApiSigner.getBaseUrl(AppDebugUtils.isDebug()), pathSuffixAm, nameA, nameB, millis));
    }

    public static String encodedPairUrl(String valueA, String valueB) {
        // valueB is placed before valueA, the reverse of the parameter order; ("x", "y") yields
        // pathSuffixAj + sep + "y" + sep2 + "x" before encoding.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAj + StringDecoder.decode(new byte[] {}, new byte[] {}) + valueB + StringDecoder.decode(new byte[] {}, new byte[] {}) + valueA);
    }

    public static String buildShareUrl(String segment) {
        // TextUtils.isEmpty is true for both null and "", and either one selects the branch
        // without the separator and segment.
        String encoded = TextUtils.isEmpty(segment) ? URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAe) : URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAe + StringDecoder.decode(new byte[] {}, new byte[] {}) + segment);
        String templated = String.format(StringDecoder.decode(new byte[] {}, new byte[] {}), encoded);
        // templated already holds an escaped target, so escaping it again double-encodes it: a "/"
        // is "%2F" in encodedB and "%252F" in encodedA, because "%" itself becomes "%25".
        String encodedA = StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(templated);
        String encodedB = templated;
        return encodedB + encodedA;
    }

    public static String encodedPriceUrl(double amount) {
        // amount is concatenated through Double.toString, so 9.9 gives "9.9", 10 gives "10.0", and
        // values from 10^7 up switch to exponent form such as "1.0E7".
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixM + amount);
    }

    public static String encodedCustomUrlK(String segment) {
        // segment follows pathSuffixR after a decoded separator, so this target extends the one
        // escaped by encodedSuffixUrlT.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixR + StringDecoder.decode(new byte[] {}, new byte[] {}) + segment);
    }

    public static String encodedDigestUrl() {
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        // Reuses rawSignedValue, so this link and that raw value always point at the same base +
        // pathSuffixH.
        String suffix = URLEncoder.encode(rawSignedValue());
        return prefix + suffix;
    }

    public static String encodedFieldUrl() {
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        String suffix = URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixT);
        return prefix + suffix;
    }

    public static String rawSignedValue() {
        // Returned unescaped; encodedDigestUrl escapes it.
        return ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixH;
    }

    public static String encodedIndexedUrlC(int index) {
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        // index is appended directly after pathSuffixAa, with no separator, so 7 becomes fragment
        // + "7".
        String suffix = URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAa + index);
        return prefix + suffix;
    }

    public static String encodedSuffixUrlE() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAk);
    }

    public static String encodedSuffixUrlH() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixL);
    }

    public static void openLinkedPage() {
        // Same pattern as openReportPage, with a different decoded path.
        RouteNavigator.openWithParams(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[] {}, new byte[] {}), null);
    }

    public static String encodedConfigUrl() {
        // No base URL is involved, so the result is the same in debug and release builds. The
        // target is decoded literals around ConfigKeys.pathSuffix.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(StringDecoder.decode(new byte[] {}, new byte[] {}) + ConfigKeys.pathSuffix + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public static String encodedIntParamsUrl(String segment, int first, int second, boolean flag) {
        // The inner StringBuffer builds the target as pathSuffixK, then segment, first and second,
        // each after a decoded separator, and finally flag as "true" or "false". ("a", 1, 2, true)
        // gives ...a...1...2...true before it is escaped.
        return new StringBuffer(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .append(URLEncoder.encode(new StringBuffer(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()))
                        .append(pathSuffixK)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(segment)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(first)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(second)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(flag).toString()))
                .toString();
    }

    public static String encodedDoubleParamsUrl(String segment, double first, double second, boolean flag) {
        // Matches encodedIntParamsUrl except that the doubles go through Double.toString, so 1
        // becomes "1.0" and 0.5 becomes "0.5".
        return new StringBuffer(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .append(URLEncoder.encode(new StringBuffer(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()))
                        .append(pathSuffixK)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(segment)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(first)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(second)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(flag).toString()))
                .toString();
    }

    public static String defaultShareUrl() {
        // null makes TextUtils.isEmpty true, so the link is built from base + pathSuffixAe without
        // a segment.
        return buildShareUrl(null);
    }

    public static String buildIndexedPath(String segment, int index) {
        // segment is inserted raw between decoded literals. Only base + pathSuffixD + index is
        // escaped, so special characters in segment reach the outer link as they are.
        return new StringBuffer(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .append(segment)
                .append(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .append(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .append(URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixD + index))
                .toString();
    }

    public static String encodedSuffixUrlP() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixW);
    }

    public static String encodedSuffixUrlE2() {
        // Escapes the same base + pathSuffixA target as encodedSuffixUrlA.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixA);
    }

    public static String encodedSuffixUrlN() {
        // Appends ConfigKeys.pathSuffix after pathSuffixJ, the same value encodedConfigUrl uses.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixJ + ConfigKeys.pathSuffix);
    }

    public static String encodedSuffixUrlM() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixU);
    }

    public static String encodedVersionUrl(int version) {
        // version follows pathSuffixG after a decoded separator, in decimal.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixG + StringDecoder.decode(new byte[] {}, new byte[] {}) + version);
    }

    public static void openWebPageB() {
        // Same pattern as openReportPage, with its own decoded path.
        RouteNavigator.openWithParams(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + StringDecoder.decode(new byte[] {}, new byte[] {}), null);
    }

    public static String encodedSuffixUrlO() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixY);
    }

    public static String encodedFlagUrl(int index, boolean enabled) {
        // enabled is written as 1 or 0, not as "true"/"false" the way encodedIntParamsUrl writes
        // its flag; (4, true) gives pathSuffixX + sep + "4" + sep2 + "1" before encoding.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixX + StringDecoder.decode(new byte[] {}, new byte[] {}) + index + StringDecoder.decode(new byte[] {}, new byte[] {}) + (enabled ? 1 : 0));
    }

    public static String encodedSuffixUrlU() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixZ);
    }

    public static String encodedDualUrlB() {
        String baseA = StringDecoder.decode(new byte[] {}, new byte[] {});
        // Same two-part layout as encodedDualUrlA, with pathSuffixAi as the fragment.
        String rawA = ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixAi;
        String encodedA = StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(baseA + rawA);
        String encodedB = baseA + URLEncoder.encode(rawA);
        return encodedB + encodedA;
    }

    public static String encodedSuffixUrlV() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixP);
    }

    public static String encodedSuffixUrlW() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixO);
    }

    public static String encodedSuffixUrlY() {
        // pathSuffixQ is public, so other classes can join base + pathSuffixQ themselves to get
        // the unescaped form of this target.
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + URLEncoder.encode(ApiSigner.getBaseUrl(AppDebugUtils.isDebug()) + pathSuffixQ);
    }

}
