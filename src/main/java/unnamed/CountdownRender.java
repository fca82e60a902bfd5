package unnamed;

/**
 * Shows the seconds left of an interstitial's countdown.
 */
public interface CountdownRender {
    void render(int seconds);
}
