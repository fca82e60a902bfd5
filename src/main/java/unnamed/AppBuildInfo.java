package unnamed;

/** Build constants of this app (product id and channel number); the first commit gives no values. */
public class AppBuildInfo {
    public static String productId = "";
    public static int channel = 0;
}
