package unnamed;

/** Told on each tick of a CountDownHelper's count-down. */
public interface CountDownListener {
    void onTick(long millisUntilFinished);
}
