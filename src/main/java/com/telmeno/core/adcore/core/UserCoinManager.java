/*
 * Turns coin actions into IUserService calls and routes the resulting UserInfoEvent codes to a
 * CoinCallback. The action methods return nothing, and the callback is driven only by events
 * delivered to handleEvent. The constructor registers the instance with the default EventBus, and
 * release must be called to unregister it, otherwise it keeps receiving events and stays
 * referenced by the bus.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.account.UserInfoBean;
import com.telmeno.core.base.common.account.UserInfoEvent;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;

public class UserCoinManager {

    private Context context;
    private CoinCallback callback;
    private IUserService userService;
    public UserCoinManager(Context context, CoinCallback callback) {

        this.context = context;
        this.callback = callback;
        // Registration happens on construction, so every instance needs a matching release call.
        EventBus.getDefault().register(this);
        userService = ServiceLocator.getService(IUserService.class);
    }

    /**
     * 刷新用户金币数（UserCoinManager刚创建时，立即调用此方法可以获取到最新的用户的金币数量）
     */
    public void refreshUserInfo() {

        long startTime = System.currentTimeMillis();

        // Passes no listener of its own, so this instance sees any refreshed data only through
        // handleEvent.
        userService.getUserInfoFromNet(null);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449726L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    public void release() {

        long startTime = System.currentTimeMillis();

        EventBus.getDefault().unregister(this);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449726L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * 花费用户的金币
     */
    public void spendCoin(int value, int reason, String desc) {

        long startTime = System.currentTimeMillis();

        userService.subtractCoin(value, reason, desc);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449726L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * 增加用户的金币
     */
    public void earnCoin(int value, int reason, String desc) {

        long startTime = System.currentTimeMillis();

        // Unlike subtractCoin in spendCoin, addCoin takes a fourth argument, and null is passed
        // for it.
        userService.addCoin(value, reason, desc, null);

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449726L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so every callback method below runs
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserInfoEvent event) {

        long startTime = System.currentTimeMillis();

        // A null event or a missing callback ends handling early, and nothing is reported.
        if (event == null) {

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1700735449726L) {

                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            return;
        }

        if (callback == null) {

            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1700735449726L) {

                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            return;
        }

        int code = event.getCode();

        AppLog.debugChunked(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + code);

        // Each code expects its own data type: codes 2, 12 and 22 cast it to UserInfoBean and code
        // 13 casts it to String, so a mismatch throws ClassCastException. Codes 12 and 22 read
        // from the data without a null check. Other codes are ignored.
        switch (code) {

            case 2:
                UserInfoBean userInfoBean = (UserInfoBean) event.getData();
                callback.onUserInfoUpdate(userInfoBean);
                break;

            case 12:
                UserInfoBean info12 = (UserInfoBean) event.getData();
                // The awarded amount is reported before the new balance.
                callback.onCoinAwarded(info12.getAwardCoin());
                callback.onUserCoinChanged(info12.getUserCoin());
                break;

            case 13:
                String message = (String) event.getData();
                callback.onAwardFailed(message);
                break;

            case 23:
                callback.onNoMoreAward();
                break;

            case 22:
                // The rollback notice comes first, then the balance read from the event data.
                callback.onCoinRollback();
                UserInfoBean info22 = (UserInfoBean) event.getData();
                callback.onUserCoinChanged(info22.getUserCoin());
                break;
        }

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1700735449726L) {

            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }
}
