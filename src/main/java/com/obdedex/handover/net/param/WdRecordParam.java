/*
 * Wraps the user id whose withdrawal records are listed.
 */
package com.obdedex.handover.net.param;

/**
 * 提现记录
 */
public class WdRecordParam {
    private String userId;

    public WdRecordParam(String userId) {
        this.userId = userId;
    }
}
