/*
 * Loads the goods of a special auction for the view, with one method for the first request and one
 * for later ones. Both post a KongAuctionParam built from the auction id, a position value and 10
 * to GET_SPECIAL_AUCTION_GOODS, and parse the reply into KongAuctionDetailModel. They differ only
 * in that position value and in which pair of view callbacks receives the result. Code "40003" in
 * either method clears the login flag and posts TapeOut before the error is reported.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.KongAuctionDetailContract
import com.obdedex.handover.mvp.model.KongAuctionDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.KongAuctionParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class KongAuctionDetailPresenter(val view: KongAuctionDetailContract.View) : KongAuctionDetailContract.Presenter {



    override fun getKongAuctionDetail(specialAuctionId: String) {
        // The first request passes 0 where getMoreKongAuctionDetail passes the caller's pos; the
        // 10 is the same in both.
        val kongAuction = Gson().toJson(KongAuctionParam(specialAuctionId, 0,10))
        RequestUtil.sendRequestPost(kongAuction, Api.GET_SPECIAL_AUCTION_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val kongAuctionDetailModel = Gson().fromJson(result, KongAuctionDetailModel::class.java)
                // Success needs both a 200 code and non-null data. A 200 reply with null data
                // falls into the else branch and reaches the error callback with the server's msg,
                // unlike the list presenters that substitute an empty list.
                if (kongAuctionDetailModel.returnCode == "200" && kongAuctionDetailModel.data != null) {
                    view.onKongAuctionDetailSuccess(kongAuctionDetailModel.data!!)
                } else {
                    if (kongAuctionDetailModel.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onKongAuctionDetailError(MUtils.netData(kongAuctionDetailModel.msg))
                }
            }

            // A null error throws at the !! instead of reaching onKongAuctionDetailError.
            override fun onFail(error: String?) {
                view.onKongAuctionDetailError(error!!)
            }

        })

    }
    /**
     * The presenter keeps no position between calls, so each request uses exactly the pos the
     * caller supplies, and the caller must track it.
     */
    override fun getMoreKongAuctionDetail(specialAuctionId: String, pos: Int) {
        val kongAuction: String = Gson().toJson(KongAuctionParam(specialAuctionId, pos,10))
        RequestUtil.sendRequestPost(kongAuction, Api.GET_SPECIAL_AUCTION_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val kongAuctionDetailModel = Gson().fromJson(result, KongAuctionDetailModel::class.java)
                // The same rule as the first request applies: a 200 reply with null data is
                // reported through onMoreKongAuctionDetailError.
                if (kongAuctionDetailModel.returnCode == "200" && kongAuctionDetailModel.data != null) {
                    view.onMoreKongAuctionDetailSuccess(kongAuctionDetailModel.data!!)
                } else {
                    // Exactly "40003" triggers the logout step; the error callback still follows
                    // it.
                    if (kongAuctionDetailModel.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreKongAuctionDetailError(MUtils.netData(kongAuctionDetailModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreKongAuctionDetailError(error!!)
            }

        })
    }

    /**
     * Forwards the lambda unchanged to the contract's default uiThread.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
