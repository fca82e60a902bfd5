package unnamed;

import java.util.Map;

/** The app's listener of the Pangle drama player widget (episode changes, playback, locked episodes). */
public abstract class IGZDPDramaListener {
    /** Told when a locked episode may play. */
    public interface AdCallback {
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

    /** Whether the episode at index is locked and waits for showAdIfNeeded's callback. */
    public boolean isNeedBlock(DramaInfo drama, int index, Map<String, Object> map) {
        return false;
    }

    /** A locked episode was reached; it plays once callback.onDramaRewardArrived() is called. */
    public void showAdIfNeeded(DramaInfo drama, AdCallback callback, Map<String, Object> map) {
    }
}
