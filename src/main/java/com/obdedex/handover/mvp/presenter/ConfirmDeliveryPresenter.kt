/*
 * Handles two calls for the delivery screen: it posts shipment details to Api.CONFIRM_SHIPMENT and
 * fetches the logistics companies from Api.SELECT_ALLLOGISTICS_COMPANY with a GET. Both calls
 * follow one pattern. They parse the reply with Gson and treat returnCode "200" as success. On
 * "40003" they reset the login flag and post TapeOut. Every other outcome goes to the matching
 * error method on the view. The two requests share no state, so they can be issued in any order.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ConfirmDeliveryContract
import com.obdedex.handover.mvp.model.DeliveryCompancyModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ConfirmDeliveryParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ConfirmDeliveryPresenter(val view: ConfirmDeliveryContract.View) : ConfirmDeliveryContract.Presenter {

    //confirm delivery
    override fun confirmDelivery(req: ConfirmDeliveryParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.CONFIRM_SHIPMENT, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                // On success the view gets a fixed message, not any field from the response.
                if (model.returnCode == "200") {
                    view.onConfirmDeliverySuccess("提交发货信息成功")
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onConfirmDeliveryError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onConfirmDeliveryError(error!!)
            }
        })
    }

    //acquire all the delivery companies
    override fun acquireAlldeliveryCompanies() {
        // No request body is sent; sendRequestGet takes only the endpoint and the callback.
        RequestUtil.sendRequestGet(Api.SELECT_ALLLOGISTICS_COMPANY, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, DeliveryCompancyModel::class.java)
                if (model.returnCode == "200") {
                    // The company list in model.data goes to the view unchanged, with no filtering
                    // here.
                    view.onAcquireAlldeliveryCompaniesSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAcquireAlldeliveryCompaniesError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAcquireAlldeliveryCompaniesError(error!!)
            }
        })
    }
}
