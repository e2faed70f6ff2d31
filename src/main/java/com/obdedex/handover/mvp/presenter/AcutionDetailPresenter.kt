/*
 * Loads an auction item and its bid history through two separate requests that share the same
 * reply handling. getBidRecord posts a BidParam to Api.GET_ALLBID_BYAUCTIONGOODSID, and
 * getAuctionDetails posts a GoodDetailParam to Api.GET_AUCTION_GOODSINFO_BYID. Each request parses
 * its reply with Gson and dispatches on returnCode to its own success or error callback on the
 * shared view. The class holds no state besides the view, so the two calls may be made in any
 * order.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuctionDetailsContract
import com.obdedex.handover.mvp.model.AcutionDetailModel
import com.obdedex.handover.mvp.model.BidRecordModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BidParam
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * Description: 拍卖详情
 */
class AcutionDetailPresenter(val view : AuctionDetailsContract.View) : AuctionDetailsContract.Presenter {

    override fun getBidRecord(acutionId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(BidParam(acutionId)).toString(), Api.GET_ALLBID_BYAUCTIONGOODSID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BidRecordModel>(result, BidRecordModel::class.java)
                // String "200" is success, "40003" ends the login session, and any other code,
                // including null, is shown as an error message.
                when(model.returnCode){
                    "200" -> {
                        // A null or empty bid list is replaced with a fresh empty ArrayList, so in
                        // the success case the view always gets a non-null list; for example, data
                        // = null and data = [] both deliver an empty list.
                        if(null == model.data || model.data.size == 0){
                            view.onBidRecordSuccess(ArrayList())
                        }else{
                            view.onBidRecordSuccess(model.data)
                        }
                    }
                    "40003" -> {
                        // This is the same logout sequence as the detail request: isLogin is
                        // cleared, TapeOut is posted, and then the server message still reaches
                        // the view.
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                        view.onBidRecordError(MUtils.netData(model.msg))
                    }else -> view.onBidRecordError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) = view.onBidRecordError(error!!)
        })
    }

    override fun getAuctionDetails(acutionId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(acutionId)).toString(), Api.GET_AUCTION_GOODSINFO_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<AcutionDetailModel>(result, AcutionDetailModel::class.java)

                // Here model.data goes to the view exactly as parsed, with none of the empty-list
                // substitution that getBidRecord applies.
                when(model.returnCode){
                    "200" -> view.onAuctionDetailsSuccess(model.data)
                    "40003" -> {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                        view.onAuctionDetailsError(MUtils.netData(model.msg))
                    }else -> view.onAuctionDetailsError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) = view.onAuctionDetailsError(error!!)
        })
    }
}
