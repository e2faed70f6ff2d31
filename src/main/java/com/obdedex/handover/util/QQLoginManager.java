/*
 * Runs the Tencent SDK's QQ sign-in for a fragment and merges two responses into one result.
 * launchQQLogin starts the login with loginListener, and the fragment's onActivityResult must
 * reach onActivityResultData so the SDK can deliver the login response to that same listener. On
 * success the listener stores the token and openid on the Tencent instance, then requests the
 * profile. Only the profile's success reaches onQQLoginSuccess; a cancel or error at either stage
 * goes to the matching callback.
 */
package com.obdedex.handover.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * QQ login from a fragment: signs in, then reads the user's profile, and reports one JSON object
 * holding the profile (nickname, figureurl_qq_1 …), the login's access_token, expires_in and
 * openid, and the openid again as open_id.
 */
public class QQLoginManager {

    public interface QQLoginListener {
        void onQQLoginSuccess(JSONObject jsonObject);

        void onQQLoginCancel();

        void onQQLoginError(UiError uiError);
    }

    private final Tencent tencent;
    private final Context context;
    private final Fragment fragment;
    private final QQLoginListener listener;

    public QQLoginManager(String appId, Context context, Fragment fragment, QQLoginListener listener) {
        this.tencent = Tencent.createInstance(appId, context);
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * An old session is logged out first, so each launch signs in anew.
     */
    public void launchQQLogin() {
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }
        tencent.login(fragment, "all", loginListener);
    }

    /**
     * To be called from the fragment's onActivityResult.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The login response is cast to JSONObject. If access_token, expires_in or openid is
            // missing, optString gives an empty string for it.
            final JSONObject login = (JSONObject) response;
            final String openId = login.optString("openid");
            // Token and openid are set on the Tencent instance before UserInfo is built, because
            // getQQToken hands them to the profile request.
            tencent.setAccessToken(login.optString("access_token"), login.optString("expires_in"));
            tencent.setOpenId(openId);
            new UserInfo(context, tencent.getQQToken()).getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject user = (JSONObject) response;
                    try {
                        // Login fields are copied over the profile, so a key present in both keeps
                        // the login's value.
                        Iterator<String> keys = login.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            user.put(key, login.get(key));
                        }
                        user.put("open_id", openId);
                    } catch (JSONException e) {
                        // A JSON failure while merging is reported as an error with code -1
                        // instead of a partial success.
                        listener.onQQLoginError(new UiError(-1, e.getMessage(), null));
                        return;
                    }
                    listener.onQQLoginSuccess(user);
                }

                @Override
                public void onError(UiError uiError) {
                    listener.onQQLoginError(uiError);
                }

                @Override
                public void onCancel() {
                    listener.onQQLoginCancel();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            listener.onQQLoginError(uiError);
        }

        @Override
        public void onCancel() {
            listener.onQQLoginCancel();
        }
    };
}
