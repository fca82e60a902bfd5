package unnamed;

/** Shows or hides the main page's tab mask (posted by the web bridge). */
public class DramaMainEventSubscriber {
    public final boolean isShow;
    public final String bgColor;
    public final long duration;
    public final String path;

    public DramaMainEventSubscriber(boolean isShow, String bgColor, long duration, String path) {
        this.isShow = isShow;
        this.bgColor = bgColor;
        this.duration = duration;
        this.path = path;
    }
}
