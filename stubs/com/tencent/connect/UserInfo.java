// Stand-in for the QQ connect SDK (not served): the profile of the signed-in identity.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers the nickname and avatar of the given identity when the session belongs to it. */
    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        if (openId == null || !openId.equals(Tencent.identityOpenId)) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("nickname", Tencent.identityNickname)
                    .put("figureurl_qq_1", Tencent.identityAvatar));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
