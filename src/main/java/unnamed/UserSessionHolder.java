package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.util.SessionIdUtils;

/** The current session: one id for this run of the app and the signed-in user's id. */
public final class UserSessionHolder {

    private static final UserSessionHolder INSTANCE = new UserSessionHolder();

    private final Session session = new Session(SessionIdUtils.create());

    private UserSessionHolder() {
    }

    public static UserSessionHolder getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public static final class Session {
        private final String id;

        Session(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return ComponentManager.getInstance().getUser().getUserId();
        }
    }
}
