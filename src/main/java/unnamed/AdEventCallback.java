/*
 * Contract for receiving ad and element event reports, plus an int status query keyed by platform,
 * logic id and ad source.
 */
package unnamed;

import com.syvetor.vipgift.StringCipher;

public interface AdEventCallback {
   String TAG = StringCipher.decode(new byte[]{},new byte[]{});

   int queryStatus(String platformId, String logicId, String adSourceId, boolean checkCache, boolean tryRefresh);

   void onEvent(String from, String eventType, String networkName, int adSourceId, String logicId);

   void onElementEvent(String from, String eventType, String networkName);
}
