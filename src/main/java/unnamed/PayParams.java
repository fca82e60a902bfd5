/*
 * Plain fields, all strings, each null until set.
 */
package unnamed;

/**
 * 服务端下单后返回的微信支付参数
 */
public class PayParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
