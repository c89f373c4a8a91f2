package com.velroria.gftsmk.data;

/** 微信回调的支付结果（经 RxBus 发出）：errCode 与 extMsg。 */
public class WxPayEvent {
    public final int errCode;
    public final String extMsg;

    public WxPayEvent(int errCode, String extMsg) {
        this.errCode = errCode;
        this.extMsg = extMsg;
    }
}
