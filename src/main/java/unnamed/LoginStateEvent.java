package unnamed;

/** Posted on EventBus when the app comes to the front (1) or goes to the background (2) (the ad core's activity tracker). */
public class LoginStateEvent {
    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
