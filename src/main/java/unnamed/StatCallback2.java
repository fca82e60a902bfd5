package unnamed;

/** Asked by the cache to upload its events soon. */
public interface StatCallback2 {
    void requestUpload(int reason);
}
