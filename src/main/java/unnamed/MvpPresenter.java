package unnamed;

/** A screen's presenter, told of its host's lifecycle. */
public interface MvpPresenter {
    void resume();

    void pause();

    void destroy();
}
