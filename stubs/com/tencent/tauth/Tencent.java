// Stand-in for the QQ connect SDK (not served): login answers for the identity a caller or test has given, else as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The QQ account the next login signs in as (openid, nickname, avatar URL); null answers as cancelled. */
    public static volatile String identityOpenId;
    public static volatile String identityNickname;
    public static volatile String identityAvatar;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null
                && System.currentTimeMillis() < token.expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        answerLogin(listener);
        return 0;
    }

    private void answerLogin(IUiListener listener) {
        String openId = identityOpenId;
        if (openId == null) {
            listener.onCancel();
            return;
        }
        String accessToken = "token-" + openId;
        String expiresIn = "7776000";
        setAccessToken(accessToken, expiresIn);
        setOpenId(openId);
        try {
            listener.onComplete(new JSONObject()
                    .put("openid", openId).put("access_token", accessToken).put("expires_in", expiresIn));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    /** Login answers at once, so no result comes back through the Activity. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
