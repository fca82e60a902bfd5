package unnamed;

/** Listens for the navigation that {@link PendingNavigation} holds until it can run. */
public interface NavigationListener {
}
