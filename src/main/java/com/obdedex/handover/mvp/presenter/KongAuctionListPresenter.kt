/*
 * Loads pages of auction entries from the SPECIAL_AUCTION endpoint for the contract view, with one
 * path for the first load and one for further pages. Each call turns a PageLimitParam into JSON,
 * posts it through RequestUtil, parses the reply into KongAuctionListModel and branches on
 * returnCode. The presenter keeps no state between calls; the caller supplies the position for
 * later pages.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.KongAuctionListContract
import com.obdedex.handover.mvp.model.KongAuctionListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class KongAuctionListPresenter(val view: KongAuctionListContract.View) : KongAuctionListContract.Presenter {

    /**
     * Always asks for position 0 with 10 items, so it restarts the list rather than adding to it.
     */
    override fun getKongAuctionList() {
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(0, 10)), Api.SPECIAL_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: KongAuctionListModel = Gson().fromJson(result, KongAuctionListModel::class.java)

                if (model.returnCode == "200") {
                    // A 200 reply with null or empty data still counts as success: the view gets
                    // an empty ArrayList instead of null and can treat it as an empty page.
                    if (model.data != null && model.data.size > 0) {
                        view.onKongAuctionListSuccess(model.data)
                    } else {
                        view.onKongAuctionListSuccess(ArrayList())
                    }
                } else {
                    // Session no longer valid: mark as logged out and broadcast it
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Every non-200 code reaches the error callback, 40003 included after the
                    // logout flag and the TapeOut event, with the message passed through
                    // MUtils.netData.
                    view.onKongAuctionListError(MUtils.netData(model.msg))
                }
            }

            // Transport failures skip the returnCode checks and pass the error text to the view as
            // it is.
            override fun onFail(error: String?) {
                view.onKongAuctionListError(error!!)
            }

        })
    }

    /**
     * Same flow as the first load, but it passes pos where the first load passes 0. It reports
     * through the "more" callbacks, so the view can tell these results apart from a fresh load.
     */
    override fun getMoreKongAuctionList(pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(pos, 10)), Api.SPECIAL_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: KongAuctionListModel = Gson().fromJson(result, KongAuctionListModel::class.java)

                if (model.returnCode == "200") {
                    if (model.data != null && model.data.size > 0) {
                        view.onMoreKongAuctionListSuccess(model.data)
                    } else {
                        view.onMoreKongAuctionListSuccess(ArrayList())
                    }
                } else {
                    // Session no longer valid: mark as logged out and broadcast it
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreKongAuctionListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreKongAuctionListError(error!!)
            }

        })
    }
}
