package com.obdedex.handover.net.param;

/**
 * 验证码: a phone number or an email address
 */
public class VerifycationCodeParam {
    private String phone;

    public VerifycationCodeParam(String phone) {
        this.phone = phone;
    }
}
