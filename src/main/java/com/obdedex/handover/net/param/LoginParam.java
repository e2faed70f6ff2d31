/*
 * Collects what a login request can send: a user name with a password or a validation code,
 * profile data, third-party login ids and a push token. Every field is write-only and null until
 * its setter runs.
 */
package com.obdedex.handover.net.param;

/**
 * 登录及三方登录绑定
 */
public class LoginParam {
    private String userName;
    private String password;
    private String validCode;
    private String nickName;
    private String avatar;
    /**
     * The three third-party fields are set independently; nothing here stops more than one being
     * set at once.
     */
    private String weChatLogin;
    private String qqLogin;
    private String microBlogLogin;
    private String pushToken;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWeChatLogin(String weChatLogin) {
        this.weChatLogin = weChatLogin;
    }

    public void setQqLogin(String qqLogin) {
        this.qqLogin = qqLogin;
    }

    public void setMicroBlogLogin(String microBlogLogin) {
        this.microBlogLogin = microBlogLogin;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
