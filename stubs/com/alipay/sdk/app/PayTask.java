// Stand-in for the Alipay SDK (served, but payV2 reaches Alipay's servers): the payment answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Only test code sets this; the app always gets an unpaid answer. */
    public static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does: resultStatus "9000" paid, "6001" cancelled by the user. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "payment is not available in this build");
        }
        return result;
    }
}
