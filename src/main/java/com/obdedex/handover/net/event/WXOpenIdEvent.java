/*
 * Holds the openId string passed to its constructor; there is no setter, so the value stays fixed.
 */
package com.obdedex.handover.net.event;

/**
 * 微信授权返回的openId
 */
public class WXOpenIdEvent {
    private String openId;

    public WXOpenIdEvent(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
