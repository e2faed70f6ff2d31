/*
 * Pairs the method code with its account, both fixed at construction; a code outside the listed
 * values is not rejected here.
 */
package com.obdedex.handover.net.event;

/**
 * 选择的提现方式 (1 支付宝, 2 微信, 3 银行卡) and its account
 */
public class WithDrawWayEvent {
    private int way;
    private String account;

    public WithDrawWayEvent(int way, String account) {
        this.way = way;
        this.account = account;
    }

    public int getWay() {
        return way;
    }

    public String getAccount() {
        return account;
    }
}
