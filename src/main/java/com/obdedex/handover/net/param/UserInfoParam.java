/*
 * Holds a user's profile for lookup and update requests: two ids, names, sex, birthday, contact
 * handles, an introduction and two images. Most fields have both a getter and a setter, while
 * avatar and background can only be set. Every field stays null until its setter runs, so a
 * request can carry just the fields it needs.
 */
package com.obdedex.handover.net.param;

/**
 * 用户信息查询及修改
 */
public class UserInfoParam {
    /**
     * Two separate ids, id and userId, are kept side by side; this class does not tie them
     * together.
     */
    private String id;
    private String userId;
    private String nickName;
    private String realName;
    private String sex;
    /**
     * Held as text in whatever format the caller supplies; no date parsing happens here.
     */
    private String birthday;
    private String email;
    private String qq;
    private String weChat;
    private String briefIntroduction;
    /**
     * The two image fields take a single string each.
     */
    private String avatar;
    private String background;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
