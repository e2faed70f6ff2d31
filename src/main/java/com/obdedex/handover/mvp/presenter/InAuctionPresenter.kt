/*
 * Loads the current user's auctions page by page with POSTs to Api.GET_MY_AUCTION, sending a
 * PageLimitParam as JSON with no user id, unlike the home presenters. The reply is parsed into
 * HistoryAuctionModel and sent to the view's first-page or more-page callbacks. Both methods
 * handle the reply the same way: an empty list on 200 with null data, and on code 40003 a reset of
 * HandApp.instance.login plus a TapeOut event before the error message.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.InAuctionContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class InAuctionPresenter(val view: InAuctionContract.View):InAuctionContract.Presenter{

    override fun getInAuctionList() {
        // The first page always starts at 0; getMoreInAuctionList sends the caller's pos with the
        // same 8.
        val param= PageLimitParam(0,8)
        RequestUtil.sendRequestPost(Gson().toJson(param),Api.GET_MY_AUCTION,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<HistoryAuctionModel>(result, HistoryAuctionModel::class.java)
                if(model.returnCode=="200"){
                    if (model.data!=null) {
                        view.onInAuctionListSuccess(model.data!!)
                    } else {
                        view.onInAuctionListSuccess(mutableListOf())
                    }
                }else {
                    // The login flag is reset and TapeOut is posted first, so EventBus subscribers
                    // act even if the view ignores the error; the message then passes through
                    // MUtils.netData.
                    if(model.returnCode=="40003"){
                        HandApp.instance.login=false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onInAuctionListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
            view.onInAuctionListError(error!!)
            }

        })
    }

    override fun getMoreInAuctionList(pos: Int) {
        // pos comes from the caller and is sent as given, so the view must track how far it has
        // loaded.
        val param= PageLimitParam(pos,8)
        RequestUtil.sendRequestPost(Gson().toJson(param),Api.GET_MY_AUCTION,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<HistoryAuctionModel>(result, HistoryAuctionModel::class.java)
                if(model.returnCode=="200"){
                    if (model.data!=null) {
                        view.onMoreInAuctionListSuccess(model.data!!)
                    } else {
                        view.onMoreInAuctionListSuccess(mutableListOf())
                    }
                }else {
                    if(model.returnCode=="40003"){
                        HandApp.instance.login=false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreInAuctionListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreInAuctionListError(error!!)
            }

        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
