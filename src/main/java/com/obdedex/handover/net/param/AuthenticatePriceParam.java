/*
 * Wraps the single id whose appraisal price is requested.
 */
package com.obdedex.handover.net.param;

/**
 * 鉴定价格
 */
public class AuthenticatePriceParam {
    private String id;

    public AuthenticatePriceParam(String id) {
        this.id = id;
    }
}
