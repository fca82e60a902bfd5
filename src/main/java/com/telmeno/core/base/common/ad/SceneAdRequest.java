/*
 * Carries one ad request: a position id fixed at construction, plus a request id and a request
 * source that callers may set afterwards.
 */
package com.telmeno.core.base.common.ad;

/** A request for the ad of one position, with where it comes from. */
public class SceneAdRequest {
    private final String positionId;
    /**
     * Null until setRequestId is called, because the constructor takes only the position id.
     */
    private String requestId;
    private String requestSource;
    private String requestTag;
    private String sceneName;

    public SceneAdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getSceneName() {
        return sceneName;
    }
}
