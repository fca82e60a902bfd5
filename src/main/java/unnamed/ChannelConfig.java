package unnamed;

/** Build-flavour constant: the md channel of this build (ChannelChecker); the first commit gives no value. */
public class ChannelConfig {
    public static String ymplMdChannel = "";
}
