/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is not served here).
 * A billing service is not rebuilt: this answers unpaid ("4000") to every order. Only a test's own
 * call to answerNext may make the next payV2 answer with another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with a preset status; the SDK's payV2 shows Alipay's payment page and waits
     * for the payer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        String status = nextStatus == null ? "4000" : nextStatus;
        nextStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", status.equals("4000") ? "订单支付失败" : "");
        return result;
    }

    /** For tests only: the status the next payV2 answers with. */
    public static void answerNext(String status) {
        nextStatus = status;
    }

    /** The order string that the last payV2 got. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }
}
