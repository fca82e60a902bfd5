package unnamed;

/** Build-time config keys of this app; the first commit gives no values, so each is empty. */
public final class BuildConfig {
    /** Set when the build carries the Baidu news tab (ReviewFragment3). */
    public static final String configKey38 = "";
}
