package unnamed;

// ApiRequestManager's news of a page request: started (10), failed (11), answered (12).
public class PageFetchEvent {
    public final int what;

    public PageFetchEvent(int what) {
        this.what = what;
    }
}
