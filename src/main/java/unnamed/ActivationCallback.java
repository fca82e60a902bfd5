package unnamed;

// Receives whether the device is enabled.
public interface ActivationCallback {
    void onResult(boolean enabled);
}
