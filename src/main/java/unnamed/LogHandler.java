/*
 * Three load callbacks (start, done, and failed with a message), then four ad callbacks keyed by
 * ContentAdType, and getName for the listener's name.
 */
package unnamed;

import com.telmeno.core.contentsdk.base.ContentAdType;

/** Listener of a content novel page (LogEntry). */
public interface LogHandler {
    void onLoadStart();

    void onLoaded();

    void onLoadedError(String message);

    void onAdShow(ContentAdType type);

    void onAdClick(ContentAdType type);

    void onAdClose(ContentAdType type);

    void onAdError(ContentAdType type, String message);

    String getName();
}
