package unnamed;

/** Keeps the registered privacy-compliance callback. */
public class PrivacyManager {
    private static PrivacyCallback callback;

    public static void register(PrivacyCallback privacyCallback) {
        callback = privacyCallback;
    }
}
