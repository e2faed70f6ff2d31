/*
 * Fetches the user's authentication records for a status filter from Api.SELECT_LIMIT_BY_USERID
 * and passes them to a MyAuthenticateContract.View. Both loads turn an OrderListParam into JSON
 * with Gson, post it through RequestUtil, read the reply as MyAuthenticateModel and branch on its
 * returnCode string. A "200" reply reaches a success callback with a non-null list. Any other code
 * reaches an error callback; for "40003" the login flag is cleared and a TapeOut event is posted
 * first. The first load and load-more use separate callback pairs, so the view can tell a refresh
 * from an append.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyAuthenticateContract
import com.obdedex.handover.mvp.model.MyAuthenticateModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.OrderListParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class MyAuthenticatePresenter(val view: MyAuthenticateContract.View) : MyAuthenticateContract.Presenter {
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    /**
     * Asks the server again for the same status filter and reports to the load-more callbacks.
     */
    override fun getMoreMyAuthenticateList(status: String) {
        RequestUtil.sendRequestPost(Gson().toJson(OrderListParam(status)).toString(), Api.SELECT_LIMIT_BY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, MyAuthenticateModel::class.java)
                // A missing data array becomes an empty list, so the view always gets a list and
                // can read an empty one as no more rows.
                if (data.returnCode == "200") view.onMoreMyAuthenticateSuccess(data.data ?: ArrayList()) else {
                    // On "40003" the shared HandApp login flag is set to false and TapeOut is
                    // posted on the default EventBus before the error callback runs, so
                    // subscribers see the logout along with the error.
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreMyAuthenticateError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                // A transport failure that has no message reaches the view as an empty string.
                view.onMoreMyAuthenticateError(error ?: "")
            }
        })
    }

    override fun getMyAuthenticateList(status: String) {
        val param = Gson().toJson(OrderListParam(status)).toString()
        RequestUtil.sendRequestPost(param, Api.SELECT_LIMIT_BY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, MyAuthenticateModel::class.java)
                if (data.returnCode == "200") {
                    // Null and zero-length arrays both become a fresh empty list, so
                    // onMyAuthenticateSuccess never receives null.
                    if (data.data != null && data.data.size > 0) {
                        view.onMyAuthenticateSuccess(data.data)
                    } else {
                        view.onMyAuthenticateSuccess(ArrayList<MyAuthenticateModel.DataBean>())
                    }
                } else {
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMyAuthenticateError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyAuthenticateError(error!!)
            }
        })
    }

}
