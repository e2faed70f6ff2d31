/*
 * Creates a recharge order for a given amount. It posts a RechargeParam JSON body to
 * SUBMIT_RECHARGE_ORDER and, on success, passes the new order number to the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.RechargeContract
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.RechargeParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class RechargePresenter(val view: RechargeContract.View) : RechargeContract.Presenter {
    override fun rechargeBalance(orderAmount: String) {
        // The amount is sent as the string the view passed; this code does no parsing or checking.
        val s = Gson().toJson(RechargeParam(orderAmount))
        RequestUtil.sendRequestPost(s, Api.SUBMIT_RECHARGE_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, OrderReturnModel::class.java)
                if (model.returnCode == "200") {
                    // The order number is read from the data object in the reply.
                    view.onRechargeBalanceSuccess(model.data.orderNumber)
                } else {
                    // Code 40003 also clears the login flag and posts TapeOut; the view still gets
                    // the formatted msg.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onRechargeBalanceError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onRechargeBalanceError(error!!)
            }
        })
    }


}
