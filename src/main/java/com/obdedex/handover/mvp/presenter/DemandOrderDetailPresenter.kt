/*
 * Loads one demand order for a detail screen. getDemandOrderDetails sends the id in the same
 * GoodDetailParam shape used for feedback lookups, posts it to GET_DEMAND_ORDER_BYID through
 * RequestUtil.sendRequestPost, and parses the reply into DemandOrderDetailModel. A "200"
 * returnCode hands data to the view, any other code goes to the error callback with msg passed
 * through MUtils.netData, and a failed request forwards its error text.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DemandOrderDetailsContract
import com.obdedex.handover.mvp.model.DemandOrderDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class DemandOrderDetailPresenter(val view: DemandOrderDetailsContract.View) : DemandOrderDetailsContract.Presenter {

    override fun getDemandOrderDetails(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(id)).toString()
                , Api.GET_DEMAND_ORDER_BYID
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, DemandOrderDetailModel::class.java)
                if (model.returnCode == "200") {
                    view.onDemandOrderDetailsSuccess(model.data)
                } else {
                    // 40003 logs the user out
                    if (model.returnCode == "40003"){
                        // The flag is set false before TapeOut is posted, so handlers of the event
                        // see the logged-out state.
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    // Reached for every non-200 code, whether or not the logout branch ran.
                    view.onDemandOrderDetailsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onDemandOrderDetailsError(error!!)
            }
        })
    }

}
