/*
 * Bundles a user id and a society info id, both required by the single constructor and each
 * replaceable through a setter.
 */
package com.obdedex.handover.net.param;

/**
 *   活动状态参数
 */

public class ActivityStatusParam {
    private String userId;
    private String societyInfoId;

    /**
     * Argument order is userId then societyInfoId; both are Strings, so swapping them compiles
     * without error.
     */
    public ActivityStatusParam(String userId, String societyInfoId) {
        this.userId = userId;
        this.societyInfoId = societyInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSocietyInfoId() {
        return societyInfoId;
    }

    public void setSocietyInfoId(String societyInfoId) {
        this.societyInfoId = societyInfoId;
    }
}
