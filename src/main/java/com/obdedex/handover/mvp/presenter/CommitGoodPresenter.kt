/*
 * Submits a caller-filled CommitGoodParam to Api.DEMAND_RESPONSE and tells the bound view whether
 * it was accepted. Gson serializes the whole parameter as the POST body, and the reply is parsed
 * as GeneralModel.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CommitGoodContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CommitGoodParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class CommitGoodPresenter (view: CommitGoodContract.View) : CommitGoodContract.Presenter{

    val view = view

    override fun CommitGood(commitGoodParam: CommitGoodParam) {
        RequestUtil.sendRequestPost(Gson().toJson(commitGoodParam).toString(), Api.DEMAND_RESPONSE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // On returnCode "200" the view gets a fixed success message. The server's msg
                    // is ignored.
                    view.onCommitGoodSuccess("提交艺术品成功")
                } else {
                    // On "40003" the shared login flag is cleared and a TapeOut event is posted,
                    // then the error continues to the view as for other codes.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCommitGoodError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // Network-level failures pass their message through without MUtils.netData.
                view.onCommitGoodError(error!!)
            }
        })
    }

}
