/*
 * Pairs a case id with a user id, both set only by the constructor.
 */
package com.obdedex.handover.net.param;

/**
 * 积分查看鉴定案例
 */
public class BuyProfessorCaseParam {
    private String id;
    private String userId;

    public BuyProfessorCaseParam(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }
}
