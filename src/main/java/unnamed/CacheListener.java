package unnamed;

/** Told when a loaded ad goes into a position's cache pool. */
public interface CacheListener<T> {
    void onCache(String positionId, T cache);
}
