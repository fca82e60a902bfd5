package unnamed;

/** A timer that follows the app's lifecycle: started, paused, resumed and stopped with it. */
public interface LifecycleListener {
    void start();

    void pause();

    void resume();

    void stop();
}
