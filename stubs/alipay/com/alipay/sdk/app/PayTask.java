/*
 * Stands in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry here serves: a real
 * payment happens in the Alipay app or on Alipay's servers. This stand-in takes no money: every
 * order answers unpaid (resultStatus "4000", payment failed) unless a test sets the answer with
 * setResultForTest. Only the members the app calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatusForTest;

    /**
     * The activity is ignored in this stub, unlike the SDK's PayTask, which uses it to open
     * Alipay's payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Answers the order with Alipay's result map: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (resultStatusForTest != null) {
            result.put("resultStatus", resultStatusForTest);
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "stand-in: no Alipay payment was made");
        }
        return result;
    }

    /**
     * For tests only: the resultStatus the next orders answer with; null restores "unpaid".
     */
    public static void setResultForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }
}
