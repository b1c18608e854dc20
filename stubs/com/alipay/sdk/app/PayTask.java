// Stand-in for Alipay's payment task (billing, not rebuilt here): every payment answers unpaid
// (resultStatus 6001, cancelled), and the order and the thread it came on are kept.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String order;
    public static volatile Thread thread;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        order = orderInfo;
        thread = Thread.currentThread();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
