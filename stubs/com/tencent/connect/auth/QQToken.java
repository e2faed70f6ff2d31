// Stand-in for the QQ connect SDK (not served): the signed-in QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        expiresAt = accessToken == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
