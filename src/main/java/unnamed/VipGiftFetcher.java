/*
 * Deduplicates gift requests keyed by owner plus testName. requestGift returns early for keys
 * already flagged as successful in an MMKV store or currently in flight; otherwise it marks the
 * key in flight and passes info to AdRequestClient with success and error callbacks. onSuccess
 * persists a true flag and clears the in-flight mark, while onError only clears it, so a failed
 * key can be requested again. One shared instance holds the in-flight list.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.basis.utils.MmkvHolder;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * <p>功能描述：负责 VIP 礼物请求和去重</p><br>
 */
public class VipGiftFetcher {

    /**
     * The lookup in requestGift and the write in onSuccess both open the store by this name, so
     * they share the same flags.
     */
    private static final String storeName = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VipGiftFetcher instance;

    private VipGiftFetcher() {}

    // 请求中列表（key = owner + testName），防止重复请求
    private final List<String> requestingAdList = new CopyOnWriteArrayList<>();

    /**
     * The flag is written before the key leaves the in-flight list, so a later call sees one or
     * the other and does not re-request.
     */
    private void onSuccess(String key, TestMatchInfo info, JSONObject response) {
        // 记录请求成功
        MMKV store = MmkvHolder.getInstance().getMmkv(storeName);
        // With no store, nothing is persisted, and the key can be requested again once it is
        // removed below.
        if (store != null) store.encode(key, true);
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        requestingAdList.remove(key);
    }

    /**
     * No flag is stored here, so this key may be retried.
     */
    private void onError(TestMatchInfo info, String key, VolleyError e) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
        requestingAdList.remove(key);
    }

    public static VipGiftFetcher getInstance() {
        if (instance == null) {
            synchronized (VipGiftFetcher.class) {
                // The second check inside the lock stops two threads from each creating an
                // instance with its own in-flight list.
                if (instance == null) instance = new VipGiftFetcher();
            }
        }
        return instance;
    }

    public void requestGift(TestMatchInfo info) {
        // Plain concatenation, so owner "ab" with testName "c" gives the same key as owner "a"
        // with testName "bc".
        String key = info.owner + info.testName;

        try {
            // 已请求成功过，不再请求
            MMKV store = MmkvHolder.getInstance().getMmkv(storeName);
            // MMKV's decodeBool returns false for a missing key, so keys never requested pass this
            // check.
            if (store != null && store.decodeBool(key)) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }

            // 请求中，不再重复请求
            if (requestingAdList.contains(key)) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // The key is added before the request starts, so calls made while it is pending return
            // early; a callback or the catch block removes it.
            requestingAdList.add(key);

            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});

            // 请求广告
            AdRequestClient.getInstance().requestAd(info,
                response -> {
                    onSuccess(key, info, response);
                }, e -> {
                    onError(info, key, e);
                });
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String s2 = StringDecoder.decode(new byte[]{}, new byte[]{}) +  info.toString() +
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}) + e.getMessage();
            // This keeps a thrown exception from leaving the key stuck in flight; if it was never
            // added, the removal changes nothing.
            requestingAdList.remove(key);
        }
    }
}
