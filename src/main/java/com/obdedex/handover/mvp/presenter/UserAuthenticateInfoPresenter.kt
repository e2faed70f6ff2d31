/*
 * Fetches the current user's authentication details with a GET request that sends no parameters,
 * and hands them to the view. The reply is parsed as UserAuthenticateInfoModel. A "200" code
 * passes its data to the success callback as it is, with no null check. Other codes go to the
 * error callback through MUtils.netData, and "40003" first clears the login flag and posts
 * TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UserAuthenticateInfoContract
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * description: 获取个人认证信息Presenter
 */
class UserAuthenticateInfoPresenter(val view: UserAuthenticateInfoContract.View) :
    UserAuthenticateInfoContract.Presenter {

    override fun getUserAuthenticateInfo() {

        // No id or body is passed here, so nothing in this presenter chooses which user's data
        // comes back.
        RequestUtil.sendRequestGet(Api.GET_USER_AUTHENTICATE_INFO_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, UserAuthenticateInfoModel::class.java)
                if (model.returnCode == "200") {
                    // A "200" reply with null data is still reported as success here.
                    view.onUserAuthenticateInfoSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {
                        // 登陆失效
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onUserAuthenticateInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUserAuthenticateInfoError(error!!)
            }

        })
    }
}
