package unnamed;

// A switch of the user's consent.
public interface ConsentSwitch {
    boolean isEnabled();

    boolean setEnabled(boolean enable);
}
