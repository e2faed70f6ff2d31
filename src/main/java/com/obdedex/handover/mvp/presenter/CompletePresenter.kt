/*
 * Sends the buyer's confirmation that an order was received to Api.RECEIVE_ORDER and reports the
 * result to the view. The request param is turned into JSON with Gson, and the reply is parsed
 * into GeneralModel. Only returnCode "200" counts as success. Any other code, or a network failure
 * through onFail, ends in onBuyerCompleteOrderError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CompleteContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 *
 * completed order presenter
 */
class CompletePresenter(val view: CompleteContract.View) : CompleteContract.Presenter {

    //buyer complete  order
    override fun buyerCompleteOrder(req: DeleteOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.RECEIVE_ORDER, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                // A null or missing returnCode is not equal to "200", so it falls into the error
                // branch.
                if (model.returnCode == "200") {
                    view.onBuyerCompleteOrderSuccess("确认成功")

                } else {
                    // Code 40003 also clears the app-wide login flag and posts a TapeOut event
                    // before the error callback runs, so listeners can react while the view still
                    // gets the message.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBuyerCompleteOrderError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBuyerCompleteOrderError(error!!)
            }
        })
    }
}
