/*
 * Submits a points payment for an order and reports the outcome to the view. The POST body pairs
 * the order number with the current user's id. A "200" reply yields a fixed "success" string, and
 * any other reply yields an error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.IntegralPaymentContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.CancerOrderParam
import com.obdedex.handover.util.UserInfoManager

class IntegralaPayPresenter(val view: IntegralPaymentContract.View) : IntegralPaymentContract.Presenter {

    override fun integralPayment(orderNumber: String) {
        // The user id is read from UserInfoManager at call time, so user info must be loaded
        // before this runs.
        val integralPaymentParam = Gson().toJson(CancerOrderParam(orderNumber, UserInfoManager.getInstance().getUserInfo().id.toString())).toString()
        RequestUtil.sendRequestPost(integralPaymentParam, Api.INTEGRAL_PAYMENT, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val integralPaymentModel: GeneralModel = Gson().fromJson(result, GeneralModel::class.java)
                if (integralPaymentModel.returnCode == "200") {
                    view.onIntegralPaymentSuccess("success")
                } else view.onIntegralPaymentError(integralPaymentModel.returnCode)

            }

            override fun onFail(error: String?) {
                view.onIntegralPaymentError(error!!)
            }
        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
