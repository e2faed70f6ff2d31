/*
 * Creates an auction deposit order for one auctioned item and hands the new order number to the
 * view. The item id is wrapped in CommitAuctionDepositParam, POSTed as JSON to
 * Api.SUBMIT_AUCTION_DEPOSIT_ORDER, and the reply is parsed as SubAuctionDepositModel. Success and
 * errors are sent to the view as usual, but a "40003" return code also changes app-wide state
 * before the error is shown.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SubmitAuctionDepositContract
import com.obdedex.handover.mvp.model.SubAuctionDepositModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CommitAuctionDepositParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class SubmitAuctionDepositPresenter(val view: SubmitAuctionDepositContract.View) :
    SubmitAuctionDepositContract.Presenter {

    /**
     * 提交拍卖保证金金额订单
     */
    override fun submitAuctionDeposit(auctionGoodsId: String) {
        val param = CommitAuctionDepositParam(auctionGoodsId)
        val json = Gson().toJson(param).toString()
        RequestUtil.sendRequestPost(json, Api.SUBMIT_AUCTION_DEPOSIT_ORDER, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, SubAuctionDepositModel::class.java)
                    if (model.getReturnCode() == "200") {
                        // Only the order number from the reply's data is passed on, so the view
                        // receives a String rather than the model.
                        view.onSubmitAuctionDepositSuccess(model.getData().getOrderNumber())
                    } else {
                        // For "40003", the shared HandApp instance is marked as logged out and a
                        // TapeOut event is posted on the default EventBus for any subscriber.
                        // After that, the view still receives the error message.
                        if (model.getReturnCode() == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSubmitAuctionDepositError(MUtils.netData(model.getMsg()))
                    }
                }

                override fun onFail(error: String?) {
                    view.onSubmitAuctionDepositError(error!!)
                }

            }
        )
    }
}
