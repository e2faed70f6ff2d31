/*
 * Loads one expert's profile by user id. It posts a UserParam JSON body to SELECT_BY_USERID,
 * parses the reply into ProfessorDetailModel and passes either the data or error text to the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ProfessorDetailsContract
import com.obdedex.handover.mvp.model.ProfessorDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.UserParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ProfessorDetailPresenter(val view: ProfessorDetailsContract.View) : ProfessorDetailsContract.Presenter {
    override fun getProfessorDetails(userId: String) {
        val s = Gson().toJson(UserParam(userId))
        RequestUtil.sendRequestPost(s, Api.SELECT_BY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorDetailModel::class.java)
                // Success needs both code 200 and non-null data. A 200 reply without data goes to
                // the error branch, where MUtils.netData formats the server msg.
                if (model.returnCode == "200" && model.data != null) {
                    view.onProfessorDetailsSuccess(model.data)
                } else {
                    // Code 40003 also clears the login flag and posts TapeOut before the error
                    // reaches the view.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onProfessorDetailsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onProfessorDetailsError(error!!)
            }
        })
    }
}
