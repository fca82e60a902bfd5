/*
 * Sends Sensors Data analytics events about drama playback, module navigation, popups, red packets
 * and ticket rewards. Each public track method calls buildEventProperties, which starts from
 * buildDramaProperties (drama fields plus user fields read from the DataCenter cache) and then
 * adds the event label, numeric state and module fields. The caller adds any per-event extras, and
 * sendEvent hands the object to the shared SensorsDataAPI instance. No state is kept between
 * calls, so the methods can be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaRecord;
import com.syvetor.drama.model.UserDataResponse;
import com.syvetor.drama.model.UserProfile;
import com.syvetor.drama.util.NumberUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. Every public method builds a fresh JSONObject per call, so concurrent
 * calls share nothing here beyond the DataCenter cache and the SDK singleton.
 */
public class DramaAnalytics {

    /**
     *  剧集与用户的公共属性
     */
    private static JSONObject buildDramaProperties(DramaRecord dramaItem) throws JSONException {
        JSONObject jo = new JSONObject();
        // A null record yields an empty object rather than an exception, so callers that touch no
        // record fields themselves still send an event carrying only the event and module fields.
        if (dramaItem == null) {
            return jo;
        }
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(dramaItem.getDramaId()));
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getDramaSource());
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getEpisodeCount());
        // The unlock index is only added when gzdpDrama is set. Otherwise the property is absent
        // rather than sent with a default value.
        if (dramaItem.gzdpDrama != null) {
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.indexUnlock);
        }
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getTotalNum());
        // Source types 1 and 2 each add a fixed label; any other type adds no label property.
        if (dramaItem.dramaSourceType == 1) {
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (dramaItem.dramaSourceType == 2) {
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The user part is read from the DataCenter cache at the moment the event is built, so its
        // values reflect whatever was cached last, not a fresh fetch.
        DataCenter instance = DataCenter.Companion.getInstance();
        UserDataResponse userData = instance.getDramaIndexByCache();
        // When the cache holds no user data, this whole block is skipped. That drops the
        // finished-episode count, the max finished episode and cacheKey along with the user
        // fields, even though those three come from the drama record.
        if (userData != null) {
            int currMovieTicket = userData.currMovieTicket;
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currMovieTicket);
            UserDataResponse.BalanceInfo balanceInfo = userData.balanceInfo;
            if (balanceInfo != null) {
                jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NumberUtils.formatDecimal(balanceInfo.balance));
            }
            // Both award fields depend on userStatisticalData. A null statistics object omits
            // both, while the exp and level below are still written.
            if (userData.userStatisticalData != null) {
                jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userData.userStatisticalData.awardBalance);
                jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userData.userStatisticalData.awardExp);
            }

            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userData.userExp);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userData.userLevel);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.countFinished());
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getMaxFinishedEpisode());
            String cacheKey = dramaItem.cacheKey;
            // TextUtils.isEmpty treats null and "" alike, so an unset cache key leaves the
            // property out.
            if (!TextUtils.isEmpty(cacheKey)) {
                jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheKey);
            }
        }

        // This is computed whether or not user data was cached. Only a positive result is written,
        // so an index of 0 or a negative value sends nothing.
        int watchContinuity = instance.resolveEpisodeIndex(dramaItem);
        if (watchContinuity > 0) {
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), watchContinuity);
        }
        return jo;
    }

    public static void trackViewTime(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, long viewTime) {
        try {
            // State 4 marks a view-time event, and viewTime is added after the common fields. A
            // JSONException from any put drops the whole event with no log.
            JSONObject jo = buildEventProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), viewTime);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackModuleValue(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            // State 5. The record is dereferenced directly for cachedCount, so a null dramaItem
            // here throws a NullPointerException, which the JSONException catch does not handle.
            JSONObject jo = buildEventProperties(5, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.cachedCount);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackAdEcpm(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, double adEcpmNumber) {
        try {
            // Android's JSONObject.put rejects NaN and infinite doubles with a JSONException, so
            // an adEcpmNumber of Double.NaN causes this state-9 event to be dropped silently.
            JSONObject jo = buildEventProperties(9, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adEcpmNumber);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackModuleOpen(DramaRecord dramaItem, String moduleName, int moduleOrder) {
        try {
            // Open (state 1) and enter (state 2) pass null search keywords. Android's
            // JSONObject.put with a null value removes the key, so these events carry no keywords
            // property at all.
            sendEvent(buildEventProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, null, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleFinish(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            // The remaining module events differ only in their numeric state: finish 54, close 3,
            // action 57, session 59, entry 56, return 58, retry 53 and skip 8.
            sendEvent(buildEventProperties(54, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleEnter(DramaRecord dramaItem,String moduleName, int moduleOrder) {
        try {
            sendEvent(buildEventProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, null, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleClose(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleAction(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(57, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleSession(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(59, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleEntry(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(56, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }


    public static void trackModuleReturn(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(58, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackModuleRetry(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(53, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    public static void trackQuitState(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords, String quitState) {
        try {
            // State 52. A null quitState is likewise removed rather than stored, leaving the event
            // without that property.
            JSONObject jo = buildEventProperties(52, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quitState);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackModuleSkip(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords) {
        try {
            sendEvent(buildEventProperties(8, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem));
        } catch (JSONException e) {
        }
    }

    private static void sendEvent(final JSONObject properties) {
        // Every event goes through this one track call, so receivers distinguish event kinds by
        // the numeric state and label put in by buildEventProperties rather than by the tracked
        // name.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (AppDebugUtils.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     *  公共属性之上追加事件名称、模块信息
     */
    private static JSONObject buildEventProperties(int activityStateValue, String activityState, String moduleName, int moduleOrder, String searchKeywords, DramaRecord dramaItem) throws JSONException {
        // The common properties are written first. Because put on an existing key replaces its
        // value, the fields written here override any same-named common field, and extras that
        // callers add afterwards override both.
        JSONObject jo = buildDramaProperties(dramaItem);
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityState);
        // The numeric state passed by each caller is stored as-is. It is the only argument that
        // differs between otherwise identical module events.
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityStateValue);
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName);
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleOrder);
        jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
        return jo;
    }

    public static void trackPopupAction(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String popButton) {
        try {
            // Popup events reuse two states. Button actions (this method and trackPopupButtonEcpm)
            // both send 51, and popup display (trackPopupEcpm, trackPopupName) both send 50, so
            // they are told apart only by which extra fields are present.
            JSONObject jo = buildEventProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackPopupEcpm(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String ecpm) {
        try {
            // The ecpm value arrives as a String and is stored as a string, unlike trackAdEcpm,
            // which stores a double.
            JSONObject jo = buildEventProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackPopupButtonEcpm(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String popButton, String ecpm) {
        try {
            // This method has the same state and fields as trackPopupAction, with ecpm added last.
            JSONObject jo = buildEventProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackPopupName(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName) {
        try {
            JSONObject jo = buildEventProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackRedpacket(DramaRecord dramaItem, String moduleName, int moduleOrder, String searchKeywords, String floatingRedpacketType, String redpacketPrice) {
        try {
            // State 7. The price is written before the floating red packet type; both are strings,
            // and a null value leaves its key out.
            JSONObject jo = buildEventProperties(7, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), redpacketPrice);
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), floatingRedpacketType);
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }

    public static void trackTicketBalance(DramaRecord dramaItem,String moduleName, int moduleOrder, String searchKeywords, UserProfile movieTicketBalanceBean) {
        try {
            // State 6. A null bean still sends the base event, with no reward fields.
            JSONObject jo = buildEventProperties(6, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            if (movieTicketBalanceBean != null) {
                // -1 marks a reward field as absent. For example, awardMovieTicket -1,
                // awardBalance 5 and awardExp -1 add only the balance property.
                if (movieTicketBalanceBean.awardMovieTicket != -1) {
                    jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardMovieTicket);
                }
                if (movieTicketBalanceBean.awardBalance != -1) {
                    jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardBalance);
                }

                if (movieTicketBalanceBean.awardExp != -1) {
                    jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardExp);
                }
            }
            sendEvent(jo);
        } catch (JSONException e) {
        }
    }


}
