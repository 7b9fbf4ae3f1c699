/*
 * Picks the resultStatus and result values out of the map an Alipay payment returns and holds them
 * for the getters; every other key is ignored.
 */
package com.gallelor.reader.alipay;

import java.util.Map;

/**
 * The answer of an Alipay payment (PayTask.payV2): its status code ("9000" paid) and result,
 * read from the keys resultStatus and result (the memo is not used).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both getters returning null.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
