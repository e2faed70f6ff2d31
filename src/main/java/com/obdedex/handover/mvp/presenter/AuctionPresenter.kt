/*
 * Loads pages of auction listings from Api.ZERO_YUAN_AUCTION and passes each page to the view.
 * Both methods build the same AllAuctionParam body with the same optional filters. getAuctionList
 * always starts at offset 0 and reports to the first-page callbacks. getMoreAuctionList starts at
 * the caller's pos and reports to the "more" callbacks, so the view can tell a fresh load from an
 * appended page. The presenter keeps no state besides the view, so each call is independent.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuctionContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.AllAuctionParam
import com.obdedex.handover.util.MUtils

class AuctionPresenter(val view: AuctionContract.View):AuctionContract.Presenter {
    /**
     * Always requests the first page: beginNum is fixed at 0 whatever the view has already loaded.
     */
    override fun getAuctionList(priceRangeId: String, artworkTypeId: String) {
        val param = AllAuctionParam()
        param.beginNum = 0
        // Page size is 8 here and in getMoreAuctionList. Changing only one of them would give the
        // first and later pages different sizes.
        param.pageLineMax = 8
        // An empty string means "no filter": the field then keeps whatever default AllAuctionParam
        // gives it instead of being sent as "".
        if (priceRangeId != "") {
            param.priceRangeId = priceRangeId
        }
        if (artworkTypeId != "") {
            param.artworkTypeId = artworkTypeId
        }

        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.ZERO_YUAN_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,HistoryAuctionModel::class.java)
                // The return code is compared as a string, so any other code, including other 2xx
                // values, goes to the error callback with the message passed through
                // MUtils.netData.
                if (model.returnCode == "200"){
                    // A missing data field is turned into an empty list, so the view always
                    // receives a list on success. An empty list can therefore mean either "no
                    // results" or "no data sent".
                    if (model.data != null){
                        view.onAuctionListSuccess(model.data)
                    }else{
                        view.onAuctionListSuccess(arrayListOf())
                    }
                }else{
                    view.onAuctionListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAuctionListError(error!!)
            }
        })

    }

    /**
     * pos is copied straight into beginNum. Its meaning (row offset or page index) is whatever the
     * server expects; it is not changed here.
     */
    override fun getMoreAuctionList(priceRangeId: String, artworkTypeId: String, pos: Int) {
        val param = AllAuctionParam()
        param.beginNum = pos
        param.pageLineMax = 8
        if (priceRangeId != "") {
            param.priceRangeId = priceRangeId
        }
        if (artworkTypeId != "") {
            param.artworkTypeId = artworkTypeId
        }

        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.ZERO_YUAN_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,HistoryAuctionModel::class.java)
                if (model.returnCode == "200"){
                    if (model.data != null){
                        view.onMoreAuctionListSuccess(model.data)
                    }else{
                        view.onMoreAuctionListSuccess(arrayListOf())
                    }
                }else{
                    view.onMoreAuctionListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreAuctionListError(error!!)
            }
        })

    }
}
