/*
 * Loads the details of one auction order by id and hands them to the view. getAuctionOrderDetails
 * wraps the id in GoodDetailParam, posts it as JSON to Api.GET_AUCTION_ORDE_BYID and parses the
 * reply as AuctionOrderDetailModel.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuctionOrderDetailsContract
import com.obdedex.handover.mvp.model.AuctionOrderDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class AuctionOrderDetailPresenter(val view: AuctionOrderDetailsContract.View) : AuctionOrderDetailsContract.Presenter {
    override fun getAuctionOrderDetails(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(id)).toString(),Api.GET_AUCTION_ORDE_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result,AuctionOrderDetailModel::class.java)
                if (dataModel.returnCode == "200") {
                    // Unlike the list presenters, a "200" reply passes data straight on without a
                    // null check, so the view may receive null.
                    view.onAuctionOrderDetailsSuccess(dataModel.data)
                } else {
                    // A "40003" reply clears the login flag and posts TapeOut before the error
                    // callback, as in AuctionCommitOrderPresenter.
                    if (dataModel.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAuctionOrderDetailsError(MUtils.netData(dataModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAuctionOrderDetailsError(error!!)
            }
        })
    }
}
