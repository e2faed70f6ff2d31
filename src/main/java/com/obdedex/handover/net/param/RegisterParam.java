/*
 * Holds the fields for sign-up and password recovery; each is write-only and null until set.
 */
package com.obdedex.handover.net.param;

/**
 * 注册及找回密码
 */
public class RegisterParam {
    private String phoneNumber;
    private String password;
    /**
     * Stored beside password so that one object covers both flows; which of the two a caller sets
     * is not checked here.
     */
    private String newPassword;
    private String nickName;
    private String validCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
