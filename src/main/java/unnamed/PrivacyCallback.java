package unnamed;

import androidx.annotation.Nullable;

/** Decides whether a privacy-compliance finding is shown; holds the request it was registered with. */
public abstract class PrivacyCallback {
    public final PrivacyRequest request;

    public PrivacyCallback(PrivacyRequest request) {
        this.request = request;
    }

    public abstract boolean shouldShow(int code, @Nullable String message);
}
