/*
 * Keeps one shared instance that runs a single sync: it checks whether the user qualifies, gets a
 * record id, loads price data for it and posts that data as JSON through AdRequestManager.
 * syncRecord and setRecordId share the pendingId and waiting fields, so the id may arrive before
 * or after the sync starts. If the id is still 0, the sync waits up to five seconds for
 * setRecordId before giving up. Every outcome ends in finish or finishWaiting, and both post a
 * sticky StateEvent before notifying the provider's record manager.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.config.LoadCallback;
import com.syvetor.basis.componentprovider.config.RecordRequestHandle;
import com.syvetor.basis.componentprovider.toggle.bean.LoadRequest;
import com.syvetor.basis.componentprovider.toggle.bean.PriceInfo;
import com.syvetor.basis.utils.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.main.debug.InformationEdit;
import com.syvetor.vipgift.StringDecoder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RecordSyncManager {
    /**
     * Sentinel meaning no record id exists, which is different from 0, meaning the id has not been
     * delivered yet.
     */
    public static final long NO_VALUE = -1;
    private static volatile RecordSyncManager instance;


    private RecordSyncManager() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static RecordSyncManager getInstance() {
        if (instance == null) {
            synchronized (RecordSyncManager.class) {
                if (instance == null) {
                    instance = new RecordSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at 0, the value syncRecord treats as not yet delivered.
     */
    private final AtomicLong pendingId = new AtomicLong(0);
    private Disposable timerDisposable;
    /**
     * True only while syncRecord's timer runs and a late setRecordId should be handled at once.
     */
    private AtomicBoolean waiting = new AtomicBoolean(false);

    /**
     * The single live load request; cancelRequest cancels and clears it before a new one is made.
     */
    public RecordRequestHandle requestHandle;


    /**
     * The first call decides the result and caches it, so later login or VIP changes are not seen.
     * Checks run in order: logged out gives false, VIP gives true, then an empty user token with
     * no bound account gives true, and anything else gives false.
     */
    public boolean isEnabled() {
        if (cachedEnabled == null) {
            if (!AppConfig.getInstance().isLoggedIn()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                cachedEnabled = false;
                return false;
            }
            if (AppConfig.getInstance().isVip()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                cachedEnabled = true;
                return true;
            }
            if (TextUtils.isEmpty(
                    ComponentManager.instance.getProvider().getAccountInfo().getUserToken())
                    && !AppConfig.getInstance().hasBindAccount()) {
                cachedEnabled = true;
                return true;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            cachedEnabled = false;
            return false;
        }
        return cachedEnabled;
    }

    /**
     * Null until isEnabled first runs.
     */
    private Boolean cachedEnabled;

    /**
     * If a sync is waiting, the id is handled now and is not stored. For example, syncRecord finds
     * 0 and starts the timer, then setRecordId(42) within five seconds cancels the timer and
     * requests record 42. Otherwise the id waits for the next syncRecord.
     */
    public void setRecordId(long recordId) {
        if (waiting.get()) {
            waiting.set(false);
            cancelTimer();
            if (recordId != NO_VALUE) {
                requestRecord(recordId);
            } else {
                finish(false, false);
            }
        } else {
            pendingId.set(recordId);
        }
    }

    /**
     * Users who do not qualify finish at once with both flags false.
     */
    public void syncRecord() {
        if (!isEnabled()) {
            waiting.set(false);
            finish(false, false);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingId.get();
        long recordId = pendingId.get();
        // The id has not arrived yet, so wait for setRecordId or the timer, whichever comes first.
        if (recordId == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            waiting.set(true);
            startTimer();
        } else if (recordId == NO_VALUE) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            waiting.set(false);
            finish(false, false);
        } else {
            waiting.set(false);
            requestRecord(recordId);
        }
    }

    /**
     * A debug price, when one is accepted, replaces the network load entirely.
     */
    private void requestRecord(long id) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (trySendDebugPrice()) {
            return;
        }
        // Cancelling the previous handle first keeps at most one load in flight.
        cancelRequest();
        LoadRequest request = new LoadRequest();
        request.setAppId(AppContext.getAppId());
        request.setRecordId(String.valueOf(id));
        requestHandle = ComponentManager.instance.getProvider().getLoadManager().requestLoad(request);
        requestHandle.setCallback(new LoadCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The field may have been cleared by cancelRequest, so it is read once and checked
                // before use.
                RecordRequestHandle handle = requestHandle;
                if (handle == null) {
                    // success true with sentRecord false means the load ended but nothing was
                    // posted.
                    finish(true, false);
                    return;
                }
                PriceInfo priceInfo = handle.getPriceInfo();
                if (priceInfo == null) {
                    finish(true, false);
                    return;
                }
                sendRecord(priceInfo);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                finish(true, false);
            }
        });
        requestHandle.start();
    }

    /**
     * Puts four PriceInfo values into the JSON body. Any exception while building it or starting
     * the post ends the sync as finished without a sent record.
     */
    private void sendRecord(PriceInfo priceInfo) {
        try {
            JSONObject postData = new JSONObject();
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), priceInfo.getPrice());
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), priceInfo.getId());
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), priceInfo.getCode());
            postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), priceInfo.getTime());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + postData.toString();
            AdRequestManager.getInstance().postRequestWithRetry(postData, response -> {
                onSendSuccess(priceInfo, response);
            }, error -> onSendError(error));
        } catch (Exception e) {
            e.printStackTrace();
            finish(true, false);
        }
    }

    /**
     * The only path that reports sentRecord true; it also saves the price id as the last price.
     */
    private void onSendSuccess(PriceInfo priceInfo, JSONObject response) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppConfig.getInstance().setRecordEnabled(true);
        AppConfig.getInstance().setLastPrice(String.valueOf(priceInfo.getId()));
        finish(true, true);
    }

    /**
     * Works only in debug builds. If the edited price is non-empty, is not the one excluded text
     * and parses, such as "1.5" giving 1.5, it is sent and true tells requestRecord to skip the
     * load. Text like "abc" returns false, so the normal request runs.
     */
    private boolean trySendDebugPrice() {
        if (AppDebugUtils.isDebug()) {
            String debugRate = InformationEdit.getDebugPrice();
            if (!TextUtils.isEmpty(debugRate) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(debugRate)) {
                PriceInfo info = new PriceInfo();
                info.setSymbol(StringDecoder.decode(new byte[]{}, new byte[]{}));
                info.setSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                info.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    info.setPrice(Double.parseDouble(debugRate));
                } catch (NumberFormatException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                }
                sendRecord(info);
                return true;
            }
        }
        return false;
    }


    /**
     * No id arrived within five seconds. Clearing waiting makes any later setRecordId store its id
     * instead of acting on it.
     */
    private void onTimerFired(Long aLong) throws Exception {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        waiting.set(false);
        finishWaiting();
    }


    /**
     * postState runs before the record manager is told the result.
     */
    private void finish(boolean success, boolean sentRecord) {
        postState(sentRecord);
        ComponentManager.instance.getProvider().getRecordManager().onFinish(success, sentRecord);
    }

    /**
     * A failed post is reported the same way as a failed load.
     */
    private void onSendError(VolleyError volleyError) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        finish(true, false);
    }

    /**
     * The field is not cleared, which is harmless because disposing an already disposed RxJava
     * subscription has no effect.
     */
    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * A one-shot five-second timer; its callback, and so finishWaiting, runs on an io thread, not
     * the main thread.
     */
    private void startTimer() {
        timerDisposable = Observable.timer(5_000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> onTimerFired(aLong));
    }

    /**
     * A timeout resets the record manager instead of calling onFinish.
     */
    private void finishWaiting() {
        postState(false);
        ComponentManager.instance.getProvider().getRecordManager().reset();
    }


    //===============================广播状态======================================//
    private void postState(boolean isAdSyncFinish) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + isAdSyncFinish;
        ComponentManager.instance.getProvider().getEventManager().updateState();
        // Because the event is sticky, subscribers that register later still receive the latest
        // state.
        EventBus.getDefault().postSticky(new StateEvent(isAdSyncFinish));
    }

    private void cancelRequest() {
        if (requestHandle != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            requestHandle.cancel();
            // Clearing the field lets an old callback see null and finish without sending.
            requestHandle = null;
        }
    }

}
