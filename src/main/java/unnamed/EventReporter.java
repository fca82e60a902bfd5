/*
 * Builds small JSON payloads and hands them to the statistics provider reached through
 * ComponentManager's singleton. reportTimestamp passes its elapsedTime to reportEvent, which wraps
 * a name and a long value and forwards it through report; reportState logs its arguments and
 * passes appInstalled to reportFlag, which wraps a name and a boolean and calls trackEvent itself.
 * All keys, event names and log text come from StringDecoder at call time, and no state is kept
 * between calls. Each method times its own body and prints only when that duration passes a fixed
 * threshold.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.basis.componentprovider.ComponentManager;

/**
 * Utility for reporting events to analytics
 */
public class EventReporter
{
    
    /**
     * Report timestamp triggered event
     */
    public static void reportTimestamp(boolean appInstalled, long elapsedTime, int phase) {
        long startTime = System.currentTimeMillis();
        // The decoded string becomes the event name handed to reportEvent, with elapsedTime as its
        // value.
        String baseKey = StringDecoder.decode(new byte[] {}, new byte[] {});
        reportEvent(baseKey, elapsedTime);
        long elapsed = System.currentTimeMillis()-startTime;
       // Prints only when this call's measured duration exceeds the fixed constant; the same check
       // closes the other methods here.
       if(elapsed> 1700735449821L){
           System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
       }
       }
	
    /**
     * Report timestamp event with parameters
     */
    public static void reportEvent(String eventName, long value) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // The payload holds two decoded keys, one mapped to the event name and one to the
            // numeric value.
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}), 
                eventName
            );
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}), 
                value
            );
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object, possibly holding fewer than
            // two entries, is still sent by report below.
            e.printStackTrace();
        }
        report(json);
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735449821L){
           System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
       }
       }

    /**
     * Reports the event's properties under the timestamp event's name, to the app's statistics (the ad core's
     * AdCoreManager has no trackEvent yet).
     */
    public static void report(JSONObject json) {
        // ComponentManager.getInstance() and its statistics provider are used without a null
        // check, so both must be set up before any report call.
        ComponentManager.getInstance().getStatisticsProvider().trackEvent(
            StringDecoder.decode(new byte[] {}, new byte[] {}), 
            json
        );
    }
	
    /**
     * Report app state change event
     */
    public static void reportState(boolean appInstalled, int phase, long elapsedTime) {
        long startTime = System.currentTimeMillis();
        // Logs the three arguments, each after a decoded label; only appInstalled goes on to the
        // tracked event below.
        AppLog.info(
            StringDecoder.decode(new byte[] {}, new byte[] {}), 
            StringDecoder.decode(new byte[] {}, new byte[] {}) + appInstalled
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + phase
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + elapsedTime
        );
        reportFlag(
            StringDecoder.decode(new byte[] {}, new byte[] {}), 
            appInstalled
        );
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735449821L){
           System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
       }
       }
	
    /**
     * Report boolean flag event
     */
    public static void reportFlag(String flagName, boolean value) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}), 
                flagName
            );
            json.put(
                StringDecoder.decode(new byte[] {}, new byte[] {}), 
                value
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends straight to the statistics provider rather than through report, so this payload is
        // tracked under its own decoded event name.
        ComponentManager.getInstance().getStatisticsProvider().trackEvent(
            StringDecoder.decode(new byte[] {}, new byte[] {}), 
            json
        );
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735449821L){
           System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
       }
       }

	
    /**
     * Convert phase code to string
     */
    public static String modeLabel(int phase) {
        long startTime = System.currentTimeMillis();
        String statusLabel;
        // Only a phase of exactly 1 picks the first label; 0, 2 and negative values all fall to
        // the second.
        if (phase == 1) {
            statusLabel = StringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            statusLabel = StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        long elapsed = System.currentTimeMillis()-startTime;
       if(elapsed> 1700735449821L){
           System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
       }
       return statusLabel;
    }
}
