/*
 * Fetches the trade demand list from GET_TRADE_DEMAND in slices with a pageLineMax of 8. Both
 * methods build an AllAuctionParam, post it as JSON through RequestUtil.sendRequestPost and parse
 * the reply into DemandModel. getDemandScheduleList always begins at 0, while
 * getMoreDemandScheduleList begins at the caller's pos and reports through the separate onMore
 * callbacks. A "200" reply with null data becomes an empty list, so neither success callback
 * receives null. There is no 40003 handling, so every non-200 code goes to an error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DemandScheduleContract
import com.obdedex.handover.mvp.model.DemandModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.AllAuctionParam
import com.obdedex.handover.util.MUtils

class DemandSchedulePresenter(val view: DemandScheduleContract.View) : DemandScheduleContract.Presenter {

    override fun getDemandScheduleList(artworkTypeId: String) {
        val param: AllAuctionParam = AllAuctionParam()
        // beginNum 0 fixes this call to the start of the list; the other method keeps the same
        // pageLineMax of 8.
        param.beginNum = 0
        param.pageLineMax = 8
        // An empty artworkTypeId is not copied into the param, so the field keeps its
        // AllAuctionParam default.
        if (artworkTypeId != "") {
            param.artworkTypeId = artworkTypeId
        }

        RequestUtil.sendRequestPost(Gson().toJson(param).toString()
                , Api.GET_TRADE_DEMAND
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: DemandModel = Gson().fromJson(result, DemandModel::class.java)
                if ((model.returnCode == "200")) {
                    if (model.data!=null){
                        view.onDemandScheduleSuccess(model.data)
                    }else{
                        // A fresh empty ArrayList stands in for null data on a "200" reply.
                        view.onDemandScheduleSuccess(ArrayList<DemandModel.DataBean>())
                    }
                } else {
                    view.onDemandScheduleListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onDemandScheduleListError(error!!)
            }
        })
    }

    override fun getMoreDemandScheduleList(artworkTypeId: String, pos: Int) {
        val param: AllAuctionParam = AllAuctionParam()
        // pos is sent as beginNum unchanged; for example, a caller passing 8 sends beginNum 8 with
        // pageLineMax 8.
        param.beginNum = pos
        param.pageLineMax = 8
        if (artworkTypeId != "") {
            param.artworkTypeId = artworkTypeId
        }

        RequestUtil.sendRequestPost(Gson().toJson(param).toString()
                , Api.GET_TRADE_DEMAND
                , object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, DemandModel::class.java)
                if ((model.returnCode == "200")) {
                    if (model.data!=null){
                        view.onMoreDemandScheduleListSuccess(model.data)
                    }else{
                        // Same null-to-empty-list rule as the first request.
                        view.onMoreDemandScheduleListSuccess(ArrayList<DemandModel.DataBean>())
                    }
                } else {
                    // Here msg reaches the view as received, without the MUtils.netData step used
                    // by getDemandScheduleList.
                    view.onMoreDemandScheduleListError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreDemandScheduleListError(error!!)
            }
        })
    }


}
