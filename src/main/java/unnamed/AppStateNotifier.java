package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/** Tells the main business service when the app comes to the foreground or goes to the background. */
public class AppStateNotifier {
    private static final AppStateNotifier INSTANCE = new AppStateNotifier();

    public static AppStateNotifier getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        ComponentManager.getInstance().getMainBusinessService().onAppForeground();
    }

    public void onBackground() {
        ComponentManager.getInstance().getMainBusinessService().onAppBackground();
    }
}
