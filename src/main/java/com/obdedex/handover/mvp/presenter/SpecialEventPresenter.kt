/*
 * Fetches the special-event list with a single GET to Api.SELECT_NEWS_EVENTS and hands the parsed
 * SpecialEventModel data to the view. Anything other than "200" with data goes to the error
 * callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SpecialEventContract
import com.obdedex.handover.mvp.model.SpecialEventModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class SpecialEventPresenter(val view: SpecialEventContract.View) : SpecialEventContract.Presenter {
    override fun getSpecialEventList() {
        // No request body or paging is sent, so every call asks for the same list.
        RequestUtil.sendRequestGet(Api.SELECT_NEWS_EVENTS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, SpecialEventModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onSpecialEventSuccess(bean.data)
                    } else {
                        // Unlike the paged presenters, a "200" reply with null data is reported as
                        // an error using the server's msg, not as an empty list.
                        view.onSpecialEventError(MUtils.netData(bean.msg))
                    }
                } else {
                    // No "40003" check exists here, so an expired session does not log the user
                    // out from this screen.
                    view.onSpecialEventError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSpecialEventError(error!!)
            }
        })
    }
}
