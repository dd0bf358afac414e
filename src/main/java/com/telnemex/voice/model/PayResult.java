/*
 * Wraps the map that Alipay's PayTask.payV2 returns, keeping the resultStatus entry and the entry
 * under the key result. A key missing from the map leaves its field null.
 */
package com.telnemex.voice.model;

import java.util.Map;

/**
 * 支付宝支付结果，由 PayTask.payV2 返回的 Map 构造
 */
public class PayResult {
    private String resultStatus;
    private String resultInfo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        resultInfo = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
