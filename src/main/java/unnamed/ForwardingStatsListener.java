/*
 * Passes each stat to a wrapped StatsListener and returns that listener's answer, or false when
 * the wrapped listener is null.
 */
package unnamed;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.support.StatsListener;

class ForwardingStatsListener implements StatsListener {
    private final StatsListener delegate;

    ForwardingStatsListener(StatsListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handleStat(String name, JSONObject param) {
        final long startNs = System.currentTimeMillis();
        // The && short-circuits, so a null delegate gives false without any call.
        boolean result = delegate != null && delegate.handleStat(name, param);
        long costMs = System.currentTimeMillis() - startNs;
        if (costMs > 1700735450185L) {
            System.out.println(costMs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
