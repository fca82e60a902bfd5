/*
 * Decides whether an analytics event should be kept from uploading, using an event list from the
 * scene-ad service, two integer fields of the event data and three specially named event types.
 * Events outside the special set are filtered only by list membership, and each special event has
 * its own condition. When neither local rule applies, the wrapped delegate makes the decision.
 */
package unnamed;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import java.util.List;

import org.json.JSONObject;

class EventFilter implements com.telmeno.core.statistics.support.EventUploadFilter {

    /**
     * Consulted only after the local rules decline to filter; a null delegate means the event is
     * not filtered.
     */
    private final com.telmeno.core.statistics.support.EventUploadFilter delegate;

    EventFilter(com.telmeno.core.statistics.support.EventUploadFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldFilter(String eventType, JSONObject data) {
        long start = System.currentTimeMillis();
        // Fetched fresh on every call, so list changes take effect immediately; a null or empty
        // list makes no event count as listed.
        List<String> filterUploadEventList = ServiceLocator
                .getService(IModuleSceneAdService.class)
                .getFilterUploadEventList();
        // optInt yields 0 when the key is missing or not numeric, so data without this field
        // counts as completed; data itself must be non-null.
        int program = data.optInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean completed = program == 0;
        boolean inFilterList = filterUploadEventList != null
                && filterUploadEventList.size() > 0
                && filterUploadEventList.contains(eventType);
        // A listed event counts as blocked unless this second field equals 200; a missing field
        // reads as 0 and so blocks.
        boolean blocked = inFilterList
                && data.optInt(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) != 200;
        boolean isFilterListEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType);
        boolean isCompletionEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType);
        boolean isStatusEvent = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType);
        // The three special events each have their own condition; any other event is filtered by the list alone
        if (isFilterListEvent || isCompletionEvent || isStatusEvent) {
            // For example, a status event that is listed but carries 200 is not filtered here and
            // falls through to the delegate, while a completion event with the first field absent
            // is filtered even if unlisted.
            if ((isCompletionEvent && completed) ||
                    (isStatusEvent && blocked) ||
                    (isFilterListEvent && inFilterList)
            ) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1700735450185L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        } else if (inFilterList) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1700735450185L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        boolean result = delegate != null && delegate.shouldFilter(eventType, data);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1700735450185L) System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
