/*
 * Bridges app payments to the WeChat Open SDK. startPay stores the caller's PayCallback in
 * PayManager, checks the installed WeChat API level and sends a PayReq built from PayParams
 * through an IWXAPI. parsePayResult maps a returned BaseResp to a pair of result code and message.
 * postPayResult broadcasts such a result as a PayResultEvent on the default EventBus. The codes
 * used are 0 success, 1 user cancel, 2 failure and 3 any other error.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.basis.pay.wxpay.PayCallback;
import com.syvetor.basis.pay.wxpay.PayManager;
import com.syvetor.basis.utils.ToastUtils2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {

    /**
     * 解析支付结果
     */
    public static Pair<Integer, String> parsePayResult(BaseResp baseResp) {
        String msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        // Code 3 is the default, so a response whose type is not the WeChat pay command returns 3
        // with the initial message.
        int code = 3;
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX: // 判断请求类型
                switch (baseResp.errCode) {
                    case 0: // 0 代表成功
                        code = 0;
                        msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case -1: // -1 代表失败
                        code = 2;
                        msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case -2: // -2 代表用户取消
                        code = 1;
                        msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        code = 3;
                        // For an unlisted errCode the SDK's own errStr is used when it is
                        // non-empty; otherwise a fixed message is used.
                        if (baseResp.errStr != null && !"".equals(baseResp.errStr)) {
                            msg = baseResp.errStr;
                        } else {
                            msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                }
                break;
        }

        return Pair.create(code, msg);
    }

    /**
     * 发送支付结果
     */
    public static void postPayResult(int code, String msg) {
        PayResultEvent event = new PayResultEvent();
        event.code = code;
        event.message = msg;
        EventBus.getDefault().post(event);
    }

    public static void startPay(Activity context, PayParams params, PayCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId, false);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The callback is stored before any check, so both failure branches below can reach it
        // through PayManager.
        PayManager.getInstance().setCallback(callback);
        // PAY_SUPPORTED_SDK_INT is the lowest WeChat API level that supports payment requests.
        if (wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT) {
            PayReq request = new PayReq();
            // Every PayReq field is copied from the server-prepared PayParams, whose sign covers
            // these values.
            request.appId = params.appId;
            request.partnerId = params.partnerId;
            request.prepayId = params.prepayId;
            request.packageValue = params.packageValue;
            request.nonceStr = params.nonceStr;
            request.timeStamp = params.timeStamp;
            request.sign = params.sign;

            // sendReq only reports whether the request was handed to WeChat; the payment outcome
            // arrives later as a BaseResp.
            boolean result = api.sendReq(request);
            if (!result) {
                // If the request could not be sent, the caller gets code 3 at once and the stored
                // callback is cleared from PayManager.
                PayManager.getInstance().getCallback().onResult(Pair.create(3, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
                PayManager.getInstance().setCallback(null);
            }
        } else {
            // When the API level is too low, the caller gets code 3, the callback is cleared and a
            // toast is also shown to the user.
            PayManager.getInstance().getCallback().onResult(Pair.create(3, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
            PayManager.getInstance().setCallback(null);
            ToastUtils2.show(context, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
