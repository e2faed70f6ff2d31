/*
 * Holds two String selectors, type and walletType, for a record query. Both are set by the only
 * constructor and kept as given, with null allowed.
 */
package com.obdedex.handover.net.param;

public class IntengralAndBalanceRecordParam {
    private String type;
    private String walletType;

    /**
     * Both arguments are Strings, so swapping their order would compile without error.
     */
    public IntengralAndBalanceRecordParam(String type, String walletType) {
        this.type = type;
        this.walletType = walletType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
