/*
 * Sends demand-cancel and in-hand-list requests through RequestUtil and parses each JSON reply
 * with Gson into a model whose returnCode picks the view callback. Both methods share one path. A
 * "200" code goes to the success callback. Any other code goes to the error callback, with msg
 * passed through MUtils.netData. Code "40003" also clears the login flag and posts a TapeOut event
 * on the default EventBus before the error is reported.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.InHandsContract
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/**
 * Presenter for the in-hand demand list. Every request ends in one of the paired success or error
 * view callbacks.
 */
class InHandPresenter(val view: InHandsContract.View) : InHandsContract.Presenter {


    override fun cancerDemandList(id: String) {
        // The POST body is the JSON of a GoodDetailParam that holds only the given id.
        val orderParam = Gson().toJson(GoodDetailParam(id)).toString()
        RequestUtil.sendRequestPost(orderParam, Api.CANCEL_MY_DEMAND, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val cancerDemandModel: GeneralModel = Gson().fromJson(result, GeneralModel::class.java)
                if (cancerDemandModel.returnCode == "200") {
                    // The view gets this fixed text, not the server's msg, so a changed server
                    // message never reaches the screen on success.
                    view.onCancerDemandSuccess("取消成功")
                } else {
                    if (cancerDemandModel.returnCode == "40003") {
                        // The login flag is cleared first and TapeOut posted second, and the error
                        // callback still runs afterwards, so the view sees both the logout event
                        // and the message.
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCancerDemandError(MUtils.netData(cancerDemandModel.msg))
                }

            }

            override fun onFail(error: String?) {
                // A null error throws at the !! and never reaches the view.
                view.onCancerDemandError(error!!)
            }
        })
    }
    /**
     * Sent as a GET with no body, so the server alone decides which demands come back.
     */
    override fun getInHandsList() {
        // A 200 reply whose data is null reaches the view as an empty list.
        RequestUtil.sendRequestGet(Api.GET_TRADE_DEMANDBY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val inHandsListModel: DemandCollectionModel = Gson().fromJson(result, DemandCollectionModel::class.java)

                if (inHandsListModel.returnCode == "200") {
                    view.onInHandsListSuccess(inHandsListModel.data ?: ArrayList())
                } else {
                    if (inHandsListModel.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onInHandsListError(MUtils.netData(inHandsListModel.msg))
                }

            }

            override fun onFail(error: String?) {
                view.onInHandsListError(error!!)
            }
        })
    }

    /**
     * This override only passes the lambda on to the contract's own uiThread and adds no
     * behaviour.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }



}
