package unnamed;

import androidx.fragment.app.Fragment;

/** Ads inside a content Fragment: the content stand-ins show none, so loading leaves the Fragment as it is. */
public final class FragmentAdLoader {
    public static FragmentAdLoader create(Fragment fragment, boolean hasAd, int adIndex) {
        return new FragmentAdLoader();
    }

    public void load() {
    }
}
