/*
 * Submits an auction order and asks for its calculated price, passing each outcome to the view.
 * Both methods turn the caller's param object into JSON with Gson, post it, parse the reply and
 * make one view callback. A returnCode of "40003" in either flow sets HandApp.instance.login to
 * false and posts a TapeOut event on the default EventBus before the error callback runs.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuctionCommitOrderContract
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class AuctionCommitOrderPresenter(val view: AuctionCommitOrderContract.View) : AuctionCommitOrderContract.Presenter {
    override fun auctionCommitOrder(commitOrderParam: CommitOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(commitOrderParam).toString(), Api.CONFIRM_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, OrderReturnModel::class.java)
                if (dataModel.returnCode == "200") {
                    // A 200 with null data goes to the error callback. orderNumber is handed over
                    // as a string.
                    if (dataModel.data != null) view.onCommitOrderSuccess("${dataModel.data.orderNumber}") else view.onCommitOrderError(MUtils.netData(dataModel.msg))
                } else {
                    // The logout handling runs in addition to the error callback, not in place of
                    // it.
                    if (dataModel.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCommitOrderError(MUtils.netData(dataModel.msg))
                }
            }

            // Transport failures never touch the login flag; only a parsed "40003" reply does.
            override fun onFail(error: String?) {
                view.onCommitOrderError(error!!)
            }
        })
    }

    override fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(calculatedOrderParam).toString(), Api.CALCULATED_ORDER_PRICE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, CalculatedOrderModel::class.java)
                // Both "200" and "400" count as success here. The view receives data, which is not
                // null-checked, together with msg passed through MUtils.netData, so it has to
                // handle both.
                if (dataModel.returnCode == "200" || dataModel.returnCode == "400") {
                    view.onCalculatedOrderPriceSuccess(dataModel.data, MUtils.netData(dataModel.msg))
                } else {
                    if (dataModel.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCalculatedOrderPriceError(MUtils.netData(dataModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCalculatedOrderPriceError(error!!)
            }
        })
    }
}
