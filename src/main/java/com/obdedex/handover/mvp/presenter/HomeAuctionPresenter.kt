/*
 * Loads a user's auction goods page by page from Api.SELECT_AUTION_GOODEBY_USERID. Both methods
 * POST a HomePageParam serialized with Gson and parse the reply into HistoryAuctionModel. They
 * differ only in the first constructor argument and in which view callbacks get the result, so the
 * view can tell a fresh list from an appended page. The presenter keeps no state besides the view,
 * so the caller must track the next pos.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.HomeAuctionContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.HomePageParam

class HomeAuctionPresenter(val view: HomeAuctionContract.View) : HomeAuctionContract.Presenter {

    override fun getAuctionList(userId: String) {
        val param = HomePageParam(0, 8,userId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.SELECT_AUTION_GOODEBY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<HistoryAuctionModel>(result, HistoryAuctionModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 reply with null data gives the view an empty list.
                    if (model.data != null) {
                        view.onAuctionListSuccess(model.data)
                    } else { view.onAuctionListSuccess(ArrayList()) }
                } else {
                    // A non-200 reply passes the server msg straight to the view, with no
                    // MUtils.netData step and no 40003 handling as in the demand and in-auction
                    // presenters.
                    view.onAuctionListError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onAuctionListError(error!!)
            }

        })
    }

    override fun getMoreAuctionList(pos: Int,userId: String) {
        // Only the first argument differs from getAuctionList, which always sends 0; the 8 and
        // userId stay the same.
        val param = HomePageParam(pos, 8,userId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.SELECT_AUTION_GOODEBY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<HistoryAuctionModel>(result, HistoryAuctionModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreAuctionListSuccess(model.data)
                    } else { view.onMoreAuctionListSuccess(ArrayList()) }
                } else {
                    view.onMoreAuctionListError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreAuctionListError(error!!)
            }

        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }


}
