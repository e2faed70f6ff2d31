/*
 * Sends a BookEventsCommitParam as a JSON POST body to Api.INSERT_BY_USERID and passes the parsed
 * OrderReturnModel reply to the view. A return code of "200" gives the view the order number. Any
 * other code, or a transport failure in onFail, goes to the error callback, and code "40003" first
 * clears the app-wide login flag and posts a TapeOut event.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.BookEventsCommitContract
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BookEventsCommitParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class BookEventsCommitPresenter(view: BookEventsCommitContract.View) :
    BookEventsCommitContract.Presenter {

    val view: BookEventsCommitContract.View

    init {
        this.view = view
    }

    override fun BookEventsCommit(param: BookEventsCommitParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.INSERT_BY_USERID, object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, OrderReturnModel::class.java)
                if (data.returnCode == "200") {
                    // The order number is read from the nested data object, which is dereferenced
                    // without a null check when the code is "200".
                    view.onBookEventsCommitSuccess(data.data.orderNumber)
                } else {
                    if (data.returnCode == "40003") {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBookEventsCommitError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBookEventsCommitError(error!!)
            }

        })
    }

}
