package unnamed;

/** Listener of a content video page (Settings2, the video params of ContentLoader.loadVideo). */
public interface Encoder {
    void onStart();

    void onPlay();

    void onPause();

    void onCompletion();

    void onError(int code, String message);

    void onPageClose();
}
