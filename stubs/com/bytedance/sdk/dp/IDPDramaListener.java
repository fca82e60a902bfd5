/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): the listener of the drama player widget.
 * The widget asks isNeedBlock before each episode; a blocked episode waits for showAdIfNeeded's callback.
 */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    public void onDPPageChange(int index, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPSeekTo(int index, long positionMs) {
    }

    /** By default the episodes after the catalogue's free ones are locked. */
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        ContentCatalogue.Drama d = drama == null ? null : ContentCatalogue.get().drama(drama.id);
        return d != null && index > d.freeEpisodes;
    }

    /** Called for a locked episode; the episode plays once callback.onDramaRewardArrived() is called. */
    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }
}
