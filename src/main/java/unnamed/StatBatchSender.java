/*
 * Wraps a list of Stat records into one JSON object through StatUtils, using the uptime taken at
 * construction, and passes it to the callback.
 */
package unnamed;

import android.os.SystemClock;

import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * 统计批量发送
 */
final class StatBatchSender {

    /**
     * 创建时的开机时长（elapsedRealtime）
     */
    private final long startTime;

    private final StatCallback listener;


    StatBatchSender(StatCallback listener) {
        this.listener = listener;
        startTime = SystemClock.elapsedRealtime();
    }

    void send(List<Stat> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }
        JSONObject wrappedJson = StatUtils.buildStatJson(batch, startTime);
        // A null result means nothing is delivered, so the callback never sees null, empty or
        // unbuildable batches.
        if (wrappedJson == null) {
            return;
        }
        listener.onBatchJson(wrappedJson);
    }


}
