/*
 * Asks the server to give up an auction for one auction goods id by posting a CancerAuctionParam
 * to Api.GIVE_UP_AUCTION. A "200" reply gives the view a fixed cancel-success message. Other codes
 * pass the server message through MUtils.netData to the error callback, after code "40003" clears
 * the login flag and posts TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CancerAuctionContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CancerAuctionParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class CancerAuctionPresenter(view: CancerAuctionContract.View) :
    CancerAuctionContract.Presenter {

    val view: CancerAuctionContract.View

    init {
        this.view = view
    }

    override fun CancerAuction(auctionGoodsId: String) {
        // Only the id is sent, and wrapping it in a CancerAuctionParam makes Gson serialise it as
        // a JSON object.
        RequestUtil.sendRequestPost(Gson().toJson(CancerAuctionParam(auctionGoodsId)).toString(), Api.GIVE_UP_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, GeneralModel::class.java)
                if (data.returnCode == "200") {
                    view.onCancerAuctionSuccess("取消成功")
                } else {
                    if (data.returnCode == "40003") {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCancerAuctionError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCancerAuctionError(error!!)
            }

        })
    }

}
