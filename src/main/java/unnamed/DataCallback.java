/*
 * Declares ten callbacks, each given a map of extra data. onError also gets a numeric code and a
 * message describing the failure.
 */
package unnamed;

import java.util.Map;

/** Ad events of a content video page. */
public interface DataCallback {
    void onRequest(Map<String, Object> map);

    void onLoad(Map<String, Object> map);

    void onError(int code, String message, Map<String, Object> map);

    void onShow(Map<String, Object> map);

    void onClick(Map<String, Object> map);

    void onClose(Map<String, Object> map);

    void onReward(Map<String, Object> map);

    void onSkip(Map<String, Object> map);

    void onComplete(Map<String, Object> map);

    void onFinish(Map<String, Object> map);
}
