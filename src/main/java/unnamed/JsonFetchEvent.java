package unnamed;

// ApiRequestManager's news of a JSON request: started (0), answered (1, with its data), failed (2).
public class JsonFetchEvent {
    public final int what;
    public final Object data;

    public JsonFetchEvent(int what) {
        this(what, null);
    }

    public JsonFetchEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
