/*
 * Carries a user's nickname and headimgurl as two plain string properties with no validation;
 * headimgurl is kept as given and is never fetched here.
 */
package com.obdedex.handover.mvp.model;

/**
 * 微信用户信息
 */
public class WeiXinLoginGetUserinfoBean {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
