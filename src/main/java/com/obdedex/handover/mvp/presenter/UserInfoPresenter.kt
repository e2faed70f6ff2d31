/*
 * Loads a user's profile by id and hands it to the view. A fresh UserInfoParam with only id set is
 * serialized and posted to the user-info endpoint, and the reply is read as a LoginModel. Success
 * needs both a "200" code and non-null data. Other codes go through MUtils.netData, and "40003"
 * also clears the login flag and posts TapeOut. Unlike UpdateInfoPresenter, this one does not
 * store the result in UserInfoManager.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UserInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.UserInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * description: 获取个人信息Presenter
 */
class UserInfoPresenter(val view: UserInfoContract.View) :
    UserInfoContract.Presenter {

    override fun getUserInfo(userId: String) {

        // Only id is set, so other fields keep their defaults, and Gson leaves out any that are
        // null.
        val param = UserInfoParam()
        param.id = userId
        val json = Gson().toJson(param)

        RequestUtil.sendRequestPost(json.toString(), Api.GET_USER_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val loginModel = Gson().fromJson(result, LoginModel::class.java)

                if (loginModel.returnCode == "200") {
                    // This check means the success callback never receives null data.
                    if (loginModel.data != null) {
                        view.onUserInfoSuccess(loginModel.data)
                    } else {
                        // The fixed text "fail" is used for a "200" reply without data; the
                        // reply's msg is not read in this case.
                        view.onUserInfoError("fail")
                    }
                } else {
                    if (loginModel.returnCode == "40003") {
                        // 登陆失效
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onUserInfoError(MUtils.netData(loginModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUserInfoError(error!!)
            }

        })
    }
}
