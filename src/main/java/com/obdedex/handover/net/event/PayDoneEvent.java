/*
 * Carries one public success flag, set by the constructor and readable directly without a getter.
 */
package com.obdedex.handover.net.event;

/**
 * 支付结果
 */

public class PayDoneEvent {
    public boolean isSuccess = false;
    public PayDoneEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
