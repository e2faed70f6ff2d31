/*
 * Fetches pages of activities from GET_ALL_ACTIVITY for the contract view, 8 items per request,
 * either as a first load or as a further page. Each request posts a PageLimitParam as JSON, parses
 * the reply into ActivityModel and hands the data or an error message to the view. No state is
 * kept between calls.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ListApplyContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

class ListApplyPresenter(val view: ListApplyContract.View) : ListApplyContract.Presenter {

    /**
     * Starts at position 0. Unlike the auction presenter it has no 40003 branch, so a non-200
     * reply only reaches onListApplyError.
     */
    override fun getListApply() {
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(0, 8)).toString(), Api.GET_ALL_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: ActivityModel = Gson().fromJson(result, ActivityModel::class.java)
                if (model.returnCode == "200") {
                    // Only null data is replaced with an empty ArrayList; an empty list from the
                    // server is passed on unchanged.
                    if (model.data != null) {
                        view.onListApplySuccess(model.data)
                    } else {
                        view.onListApplySuccess(ArrayList())
                    }
                } else {
                    view.onListApplyError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onListApplyError(error!!)
            }
        })
    }

    /**
     * Passes the caller's pos in place of 0 and reports through the "more" callbacks, so these
     * results stay separate from a fresh load.
     */
    override fun getMoreListApply(pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(pos, 8)).toString(), Api.GET_ALL_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model: ActivityModel = Gson().fromJson(result, ActivityModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreListApplySuccess(model.data)
                    } else {
                        view.onMoreListApplySuccess(ArrayList())
                    }
                } else {
                    view.onMoreListApplyError(MUtils.netData(model.msg))
                }
            }

            // Network failures skip the returnCode handling and pass the error text straight to
            // the view.
            override fun onFail(error: String?) {
                view.onMoreListApplyError(error!!)
            }
        })
    }

}
