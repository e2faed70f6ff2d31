/*
 * Builds a change-password request from the old and new passwords, posts it as JSON to the
 * password endpoint, and maps the reply onto the view's success or error callback. A "200" code
 * yields a fixed success message. Any other code yields the reply's msg through MUtils.netData.
 * When the code is "40003", the login flag is cleared and a TapeOut event is posted before the
 * error is reported. Transport failures go straight to the error callback with the failure text.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UpdatePasswordContract
import com.obdedex.handover.mvp.model.RegisterModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * description: 修改密码Presenter
 */
class UpdatePasswordPresenter(val view: UpdatePasswordContract.View) :
    UpdatePasswordContract.Presenter {

    override fun updatePassword(oldPassrord: String, newPassword: String) {

        // ParamUtil assembles the body, and this presenter does not check either password, so
        // empty strings are sent as given.
        val paramUtil = ParamUtil.getUpdatePasswordParam(oldPassrord, newPassword)
        val param = Gson().toJson(paramUtil)

        RequestUtil.sendRequestPost(
            param.toString(),
            Api.UPDATE_PASSWORD,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    // Gson returns null for an empty body. In that case no view callback is made
                    // at all, neither success nor error.
                    val registerModel: RegisterModel? = Gson().fromJson(result, RegisterModel::class.java)
                    if (registerModel != null) {
                        if (registerModel.returnCode == "200") {
                            view.onUpdatePasswordSuccess("修改密码成功")
                        } else {
                            // Only "40003" triggers the logout steps; every other non-200 code
                            // just reports the message.
                            if (registerModel.returnCode == "40003") {
                                // 登陆失效
                                HandApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onUpdatePasswordError(MUtils.netData(registerModel.msg))
                        }
                    }
                }

                override fun onFail(error: String?) {
                    view.onUpdatePasswordError(error!!)
                }

            })
    }
}
