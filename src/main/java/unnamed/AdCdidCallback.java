package unnamed;

/** Told once the device's cdid query ends (CdidManager): whether it gave an id, and the cdid in use. */
public interface AdCdidCallback {
    void onResult(boolean success, String cdid);
}
