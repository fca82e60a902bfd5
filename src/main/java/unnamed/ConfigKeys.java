/*
 * Holds shared string constants as interface fields, which are implicitly public, static and
 * final, so any class can read them by name. Three take their values from other constant holders,
 * and pathSuffix reuses configKey43, so the two are always equal. The fourteen numbered constants
 * are each produced once by StringDecoder.decode when the interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConfigKeys {

    /** The product id (a number) of this build. */
    public static final String configKey43 = AppBuildInfo.productId;

    /** The app's folder under external storage and Downloads (CrashLogger), as AppConstants names it. */
    public static final String APP_FOLDER_NAME = AppConstants.appFolder;

    /** The product id that the H5 page paths end with (DramaRouterPath). */
    public static final String pathSuffix = configKey43;

    /**
     * All fourteen numbered values are fixed at interface initialization by identical decode calls
     * and stay read-only afterwards. A failure inside decode here would surface when the interface
     * is first used, not when a single constant is read.
     */
    public static final String constant01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String constant14 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
