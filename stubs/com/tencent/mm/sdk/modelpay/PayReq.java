/*
 * Plain stand-in for the WeChat SDK (no registry serves it): a payment request, with the fields
 * the app sets.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
