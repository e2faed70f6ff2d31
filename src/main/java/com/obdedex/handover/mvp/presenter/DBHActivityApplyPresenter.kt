/*
 * Posts a DBHActivityApplyParam as JSON to Api.ACTIVITY_OPERATION and tells the view whether the
 * server accepted it. The reply is read as GeneralModel. returnCode "200" calls
 * onDBHActivityApplySuccess with the literal "success". Code "40003" also clears the login flag
 * and posts TapeOut. Every other reply, and any network failure, goes to onDBHActivityApplyError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DBHActivityApplyContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DBHActivityApplyParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 *
 * DBH activity apply in presenter
 */
class DBHActivityApplyPresenter(val view: DBHActivityApplyContract.View) : DBHActivityApplyContract.Presenter {

    //DBH activity apply
    override fun DBHActivityApply(req: DBHActivityApplyParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.ACTIVITY_OPERATION, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onDBHActivityApplySuccess("success")
                } else {
                    // The logout steps run before the error callback, so the session is already
                    // reset when the view gets the message.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onDBHActivityApplyError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onDBHActivityApplyError(error!!)
            }
        })
    }
}
