package com.obdedex.handover.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdedex.handover.mvp.model.LoginModel;

/**
 * Holds the logged-in user and keeps it across starts as JSON in the "user_info" preferences.
 */
public class UserInfoManager {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private SharedPreferences preferences;
    private LoginModel.DataBean userInfo;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads back the user stored by an earlier run, if any.
     */
    public void initOnApplicationCreate(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        userInfo = json == null ? null : new Gson().fromJson(json, LoginModel.DataBean.class);
    }

    /**
     * Before any user is stored this is an empty user, so screens read blank fields.
     */
    public LoginModel.DataBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new LoginModel.DataBean();
        }
        return userInfo;
    }

    /**
     * Replaces the user and stores it; null forgets it.
     */
    public void setUserInfo(LoginModel.DataBean userInfo) {
        this.userInfo = userInfo;
        if (preferences != null) {
            if (userInfo == null) {
                preferences.edit().remove(KEY_USER).apply();
            } else {
                preferences.edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
            }
        }
    }
}
