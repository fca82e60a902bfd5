package unnamed;

/**
 * 支付结果事件（EventBus）：code 与 WxPayHelper.parsePayResult 的结果码相同
 */
public class PayResultEvent {
    public int code;
    public String message;
}
