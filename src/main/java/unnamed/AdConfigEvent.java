package unnamed;

/** Posted on EventBus as the ad config request goes: 1 sent, 2 answered, 3 failed. */
public class AdConfigEvent {
    public final int state;

    public AdConfigEvent(int state) {
        this.state = state;
    }
}
