/*
 * Wraps one user id, fixed at construction.
 */
package com.obdedex.handover.net.param;

/**
 * 按用户查询
 */
public class UserParam {
    private String userId;

    public UserParam(String userId) {
        this.userId = userId;
    }
}
