/*
 * Reads two entries from a result map once and exposes them read-only.
 */
package com.obdedex.handover.mvp.model;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus 为 9000 表示成功，6001 表示用户取消
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    /**
     * A missing key leaves its field null; a null map throws NullPointerException.
     */
    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
