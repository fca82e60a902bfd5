/*
 * Stand-in for DSBridge (wendu.dsbridge.CompletionHandler): how a bridged Java method answers the page, with a final
 * value, with none, or with progress on the way.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
