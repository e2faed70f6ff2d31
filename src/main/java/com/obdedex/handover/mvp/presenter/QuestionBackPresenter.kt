/*
 * Submits a user's question or feedback with a name, phone and description. It posts a
 * QuestionBackParam JSON body to SUMBIT_REQUESTION and reports success or an error message to the
 * view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.QuestionBackContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.QuestionBackParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

class QuestionBackPresenter(val view: QuestionBackContract.View) : QuestionBackContract.Presenter {
    override fun commit(realName: String, phone: String, descption: String) {
        // The current user's id is read from UserInfoManager at submit time, turned into text and
        // sent before the fields the view gives.
        val s = Gson().toJson(QuestionBackParam(UserInfoManager.getInstance().userInfo.id.toString() + "", realName,
                phone, descption))
        RequestUtil.sendRequestPost(s, Api.SUMBIT_REQUESTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // Only code 200 counts as success, and the view gets a fixed message rather
                    // than anything from the reply.
                    view.onommitSuccess("提交成功")
                } else {
                    // Code 40003 clears the login flag and posts TapeOut before the error reaches
                    // the view.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCommitError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCommitError(error!!)
            }
        })
    }
}
