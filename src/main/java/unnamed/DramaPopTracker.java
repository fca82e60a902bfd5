/*
 * Sends analytics events through SensorsDataAPI for drama views and plays, popup shows and clicks,
 * session start and end, readiness and a red packet price. Each public report method builds a base
 * JSONObject with buildProperties, which holds a message, an event code, the AppConfig report
 * value and the cached balance when there is one. Some methods then add the drama id and source
 * with attachDramaInfo, and all pass the result to trackEvent. A JSONException is caught and
 * ignored, so that event is dropped without notice. Red packet prices are held back until
 * markReady runs, and reset closes that gate again.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaRecord;
import com.syvetor.drama.model.UserDataResponse;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaPopTracker {

    /**
     * Starts false, becomes true in markReady and returns to false in reset; while false,
     * reportRedpacketPrice defers instead of sending.
     */
    private static AtomicBoolean ready = new AtomicBoolean(false);
    private static AtomicBoolean hasPendingPrice = new AtomicBoolean(false);
    /**
     * Keeps only the latest price reported before readiness, so a second early report overwrites
     * the first.
     */
    private static double pendingRedpacketPrice;

    public static void reportDramaView(DramaRecord item) {
        try {
            trackEvent(attachDramaInfo(buildProperties(5, StringDecoder.decode(new byte[]{}, new byte[]{})), item));
        } catch (JSONException e) {
        }
    }

    public static void reportPopupShow(String popUpName, DramaRecord item) {
        try {
            JSONObject props = attachDramaInfo(buildProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{})), item);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popUpName);
            trackEvent(props);
        } catch (JSONException e) {
        }
    }

    public static void markReady() {
        try {
            trackEvent(buildProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
        // The flag is set only after the ready event is tracked, so the ready event goes out
        // before any deferred price.
        ready.set(true);
        // Send a price that was reported before the tracker became ready
        if (hasPendingPrice.compareAndSet(true, false)) {
            reportRedpacketPrice(pendingRedpacketPrice);
        }
    }

    /**
     * Callers pick the event code: 1 from markReady, 2 from reportSessionStart, 3 from
     * reportDramaPlay, 4 from reportRedpacketPrice, 5 from reportDramaView, 11 from
     * reportSessionEnd, 50 from reportPopupShow and 51 from reportPopupClick.
     */
    private static JSONObject buildProperties(int eventCode, String message) throws JSONException {
        JSONObject props = new JSONObject();
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventCode);
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConfig.getInstance().getReportValue());

        // The balance property is added only when the cached user data and its balanceInfo are
        // both non-null; otherwise that key is absent.
        UserDataResponse user = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (user != null) {
            UserDataResponse.BalanceInfo balance = user.balanceInfo;
            if (balance != null) {
                double balanceValue = balance.balance;
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balanceValue);
            }
        }
        return props;
    }

    public static void reportSessionEnd() {
        try {
            trackEvent(buildProperties(11, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
    }

    private static void trackEvent(final JSONObject props) {
        // Every event is tracked under the same event name, and only the properties tell the
        // events apart.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), props);
        if (AppDebugUtils.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(JsonUtils.formatJson(props.toString())).toString();
        }
    }

    public static void reportPopupClick(String popUpName, String btnName, DramaRecord item) {
        try {
            JSONObject props = attachDramaInfo(buildProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{})), item);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popUpName);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), btnName);
            trackEvent(props);
        } catch (JSONException e) {
        }
    }

    /**
     * Example: reportRedpacketPrice(1.5) before markReady stores 1.5 and sets the flag; the later
     * markReady then sends it with event code 4.
     */
    public static void reportRedpacketPrice(double price) {
        // Until markReady() runs, keep the price and send it later
        if (!ready.get()) {
            pendingRedpacketPrice = price;
            hasPendingPrice.set(true);
            return;
        }
        try {
            JSONObject props = buildProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), price);
            trackEvent(props);
        } catch (JSONException e) {
        }
    }

    /**
     * A pending price is dropped without being sent, and later prices are deferred until the next
     * markReady.
     */
    public static void reset() {
        ready.set(false);
        hasPendingPrice.set(false);
        pendingRedpacketPrice = 0;
    }

    public static void reportDramaPlay(DramaRecord item) {
        try {
            JSONObject props = buildProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // attachDramaInfo changes props in place, so its return value is not needed here.
            attachDramaInfo(props, item);
            trackEvent(props);
        } catch (JSONException e) {
        }
    }

    /**
     * If item or props is null, props is returned unchanged; the drama id is sent as a string
     * through String.valueOf.
     */
    private static JSONObject attachDramaInfo(JSONObject props, DramaRecord item) throws JSONException {
        if (item != null && props != null) {
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(item.getDramaId()));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDramaSource());
        }
        return props;
    }

    public static void reportSessionStart() {
        try {
            trackEvent(buildProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
    }
}
