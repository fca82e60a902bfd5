package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/** The current session: one id (its start time) for this run of the app and the signed-in user's id. */
public final class UserSessionHolder {

    private static final UserSessionHolder INSTANCE = new UserSessionHolder();

    private final Session session = new Session(System.currentTimeMillis());

    private UserSessionHolder() {
    }

    public static UserSessionHolder getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public static final class Session {
        private final long id;

        Session(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public String getUserId() {
            return ComponentManager.getInstance().getUser().getUserId();
        }
    }
}
