/*
 * Holds one withdrawal request: the user, the amount, a type, an operation type and the account
 * detail for the chosen channel.
 */
package com.obdedex.handover.net.param;

/**
 * 提现
 */
public class WithDrawParam {
    private String userId;
    /**
     * The amount is held as text; it is not parsed, so its format and any limits are left to
     * whoever reads it.
     */
    private String cash;
    private String type;
    private String opeartionType;
    /**
     * aliAccount and openid are independent fields; nothing here ensures that only the one
     * matching the type is set.
     */
    private String aliAccount;
    private String openid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpeartionType() {
        return opeartionType;
    }

    public void setOpeartionType(String opeartionType) {
        this.opeartionType = opeartionType;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
