/*
 * Wraps a string-to-string map result in one public field, set once by the constructor.
 */
package com.obdedex.handover.net.event;

import java.util.Map;

/**
 * 支付宝支付结果
 */

public class AlipayResultEvent {
    public Map<String, String> result;

    public AlipayResultEvent(Map<String, String> result) {
        this.result = result;
    }
}
