/*
 * Drives the demand order confirmation screen with three requests: loading feedback detail,
 * committing the order, and calculating its price. Each method serializes a parameter object with
 * Gson, posts it to one Api endpoint through RequestUtil.sendRequestPost, and parses the reply
 * string into a model class. A "200" returnCode hands the model's data to the matching View
 * success callback, any other code sends msg through MUtils.netData to the error callback, and a
 * failed request forwards its error string unchanged. The presenter keeps no state apart from the
 * view it reports to.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DemandCommitOrderContract
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class DemandCommitOrderPresenter(val view: DemandCommitOrderContract.View) : DemandCommitOrderContract.Presenter {

    /**
     * Same request and reply handling as DemandFeedDetailPresenter.getDemandFeedbackDetail: goodId
     * is wrapped in GoodDetailParam and sent to GET_DEMANDRESPONSE_BYID.
     */
    override fun getDemandFeedbackDetail(goodId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(goodId)).toString()
                , Api.GET_DEMANDRESPONSE_BYID
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, DemandFeebackDetailModel::class.java)
                if (model.returnCode == "200") {
                    view.onDemandFeedbackDetailSuccess(model.data)
                } else {
                    // 40003 logs the user out
                    if (model.returnCode == "40003"){
                        // The login flag is cleared before TapeOut is posted, so any subscriber
                        // reading isLogin while handling the event already sees false.
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    // The error callback runs after the logout branch too, so the view gets the
                    // server message for every non-200 code.
                    view.onDemandFeedbackDetailError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onDemandFeedbackDetailError(error!!)
            }
        })
    }

    override fun demandCommitOrder(commitOrderParam: CommitOrderParam) {

        // commitOrderParam is serialized exactly as the caller built it; the presenter adds no
        // fields of its own.
        RequestUtil.sendRequestPost(Gson().toJson(commitOrderParam).toString()
                , Api.DEMAND_CONFIRM_TRADE
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: OrderReturnModel = Gson().fromJson(result,OrderReturnModel::class.java)
                if (model.returnCode == "200") {
                    // On "200" the view gets success when data is present, otherwise an error.
                    // orderNumber is joined to "" so the view receives a String.
                    if(model.data!=null) {
                        view.onCommitOrderSuccess("" + model.data.orderNumber)
                    } else {
                        view.onCommitOrderError(MUtils.netData(model.msg))
                    }
                } else {
                    // 40003 logs the user out
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    // Same logout handling as the feedback request, then the server message goes
                    // to the commit error callback.
                    view.onCommitOrderError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCommitOrderError(error!!)
            }

        })

    }

    /**
     * Price calculation has no 40003 branch: every non-200 code, including a logout code, goes
     * straight to onCalculatedOrderPriceError.
     */
    override fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(calculatedOrderParam).toString()
                , Api.CALCULATED_ORDER_PRICE
                ,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model: CalculatedOrderModel = Gson().fromJson(result,CalculatedOrderModel::class.java)
                if (model.returnCode == "200") {
                    // model.data is handed on without a null check, unlike the commit reply.
                    view.onCalculatedOrderPriceSuccess(model.data)
                } else {
                    view.onCalculatedOrderPriceError(MUtils.netData(model.msg))

                }

            }

            override fun onFail(error: String?) {
                view.onCalculatedOrderPriceError(error!!)
            }

        })
    }

}
