/*
 * Loads one demand feedback record for a detail screen. getDemandFeedbackDetail wraps the id in
 * GoodDetailParam, posts it as JSON to GET_DEMANDRESPONSE_BYID through RequestUtil.sendRequestPost
 * and parses the reply into DemandFeebackDetailModel. A "200" returnCode hands data to the view,
 * while other codes reach the error callback after msg passes through MUtils.netData. A failed
 * request forwards its error text unchanged.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DemandFeedbackDetailContract
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class DemandFeedDetailPresenter(val view: DemandFeedbackDetailContract.View) : DemandFeedbackDetailContract.Presenter {

    override fun getDemandFeedbackDetail(goodId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(goodId)).toString()
                , Api.GET_DEMANDRESPONSE_BYID
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, DemandFeebackDetailModel::class.java)
                if (model.returnCode == "200") {
                    // data goes to the view as Gson produced it, with no null check.
                    view.onDemandFeedbackDetailSuccess(model.data)
                } else {
                    // 40003 logs the user out
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        // Clearing isLogin before posting TapeOut means subscribers already see
                        // the logged-out flag.
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onDemandFeedbackDetailError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // Network failures skip the returnCode checks, so no logout can start from here.
                view.onDemandFeedbackDetailError(error!!)
            }
        })
    }

}
