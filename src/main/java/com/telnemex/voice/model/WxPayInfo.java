/*
 * Read-only holder for the WeChat Pay request parameters, filled by Gson from the server's data
 * object by matching field names. The field names must therefore keep the JSON key spelling. A key
 * absent from the reply leaves its field null, or 0 for timestamp.
 */
package com.telnemex.voice.model;

/**
 * 微信支付参数，由服务端返回的 data 经 Gson 解析
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String signType;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSignType() {
        return signType;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
