/*
 * Fetches recommended auctions from Api.AUCTION_RECOMMEND, one 8-item page at a time, and hands
 * the results to the view. It follows the same request and response steps as the filtered auction
 * list, but it sends no filters. The first-page and next-page requests differ only in their
 * starting offset and in which view callbacks they call. A "200" reply yields a list, which is
 * empty when data is absent. Any other code, or a transport failure, goes to the matching error
 * callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuctionRecommendContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

class AuctionRecommendPresenter(val view: AuctionRecommendContract.View): AuctionRecommendContract.Presenter {

    override fun getAuctionRecommendList() {
        // The arguments are positional: the start is 0 and the limit is 8. This matches the (pos,
        // 8) pair used by getMoreAuctionRecommendList, so pages line up.
        val param = PageLimitParam(0,8)
        RequestUtil.sendRequestPost(Gson().toJson(param),Api.AUCTION_RECOMMEND,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,HistoryAuctionModel::class.java)
                if (model.returnCode == "200"){
                    if (model.data != null){
                        view.onAuctionRecommendListSuccess(model.data)
                    }else{
                        // A null data field becomes an empty list, so the view's success handler
                        // never sees null.
                        view.onAuctionRecommendListSuccess(arrayListOf())
                    }
                }else{
                    view.onAuctionRecommendListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAuctionRecommendListError(error!!)
            }
        })
    }

    override fun getMoreAuctionRecommendList(pos: Int) {
        // Only the start changes between pages. For example, after a first page of 8 items, a
        // caller that passes the loaded count would send (8, 8).
        val param = PageLimitParam(pos,8)
        RequestUtil.sendRequestPost(Gson().toJson(param),Api.AUCTION_RECOMMEND,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,HistoryAuctionModel::class.java)
                if (model.returnCode == "200"){
                    if (model.data != null){
                        view.onMoreAuctionRecommendListSuccess(model.data)
                    }else{
                        view.onMoreAuctionRecommendListSuccess(arrayListOf())
                    }
                }else{
                    view.onMoreAuctionRecommendListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreAuctionRecommendListError(error!!)
            }
        })
    }

}
