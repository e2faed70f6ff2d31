/*
 * Fetches one information entry by id for the gallery web detail screen. The id is wrapped in
 * GoodDetailParam, posted as JSON, and the InfoDetailModel reply is routed to the view. On code
 * 40003 it also marks the app logged out and broadcasts TapeOut on the default EventBus before the
 * view sees the error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GalleryWebDetailContract
import com.obdedex.handover.mvp.model.InfoDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class GalleryWebDetailPresenter(val view: GalleryWebDetailContract.View) : GalleryWebDetailContract.Presenter {
    override fun getGalleryWebDetail(infoId: String) {
        // GoodDetailParam is built with only the id; the same class carries an info id here and a
        // goods id elsewhere.
        val json = Gson().toJson(GoodDetailParam(infoId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_INFORMATION_BYID, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onGalleryWebDetailError(error!!)
            }

            override fun onSuccess(result: String) {
                // The reply is read as InfoDetailModel; only returnCode, data and msg are used.
                val model = Gson().fromJson(result, InfoDetailModel::class.java)
                if (model.returnCode == "200") {
                    val data = model.data
                    // A reply of "200" with null data is treated as a failure. For example, code
                    // "200" and data null reach onGalleryWebDetailError with msg rather than
                    // reaching the success callback.
                    if (data != null) view.onGalleryWebDetailSuccess(data) else view.onGalleryWebDetailError(MUtils.netData(model.msg))
                } else {
                    // token expired: log out
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        // The login flag is cleared before TapeOut is posted, so handlers of the
                        // event run after the state change.
                        EventBus.getDefault().post(TapeOut())
                    }
                    // The view gets the error message on every non-200 code, including after the
                    // logout broadcast.
                    view.onGalleryWebDetailError(MUtils.netData(model.msg))
                }
            }
        })
    }
}
