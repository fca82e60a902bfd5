package unnamed;

/** Makes the concurrency controller of an ad channel with that channel's limit. */
public interface ConcurrencyPolicy {
    AdConcurrencyController createController(String channel);

    int getLimit(String channel);
}
