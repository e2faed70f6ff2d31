/*
 * Sends the edited user info as JSON to the nickname-and-avatar update endpoint and reports the
 * result to the view. On a "200" reply, the returned user data is stored in UserInfoManager before
 * the view is told of success. Any other code goes to the view's error callback. A "40003" code
 * first marks the app logged out and posts a TapeOut event.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UpdateInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.UserInfoParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * description: 修改个人信息
 */
class UpdateInfoPresenter(val view: UpdateInfoContract.View) :
    UpdateInfoContract.Presenter {
    override fun UpdateInfoList(userInfoParam: UserInfoParam) {
        // The whole UserInfoParam is serialized by Gson, so its fields decide the request body,
        // and Gson leaves out any that are null.
        val json = Gson().toJson(userInfoParam)
        RequestUtil.sendRequestPost(json.toString(), Api.UPDATE_NICKNAME_AVATAR, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val loginModel = Gson().fromJson(result, LoginModel::class.java)
                if (loginModel.returnCode == "200") {
                    // Storing the data before notifying means anything the view reads from
                    // UserInfoManager during its callback already sees the new data.
                    UserInfoManager.getInstance().setUserInfo(loginModel.data)
                    view.onUpdateInfoSuccess(loginModel.data)
                } else {
                    if (loginModel.returnCode == "40003") {
                        // 登陆失效
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // This also runs after the logout steps for "40003", so every non-200 code
                    // ends in exactly one error callback.
                    view.onUpdateInfoError(MUtils.netData(loginModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateInfoError(error!!)
            }

        })
    }
}
