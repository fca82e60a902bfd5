package unnamed;

/** Makes the content SDK's ad pre-check for an ad position. */
public final class ScanTaskFactory {
    private ScanTaskFactory() {
    }

    public static AdLoader2 create(String adPositionId) {
        return new AdLoader2(adPositionId);
    }
}
