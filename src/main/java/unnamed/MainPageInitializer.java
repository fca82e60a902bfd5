package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/** Runs the main business service's preload once, when the main activity is first created. */
public class MainPageInitializer {
    private static final MainPageInitializer INSTANCE = new MainPageInitializer();
    private boolean initialized;

    public static MainPageInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        ComponentManager.getInstance().getMainBusinessService().preload();
    }
}
