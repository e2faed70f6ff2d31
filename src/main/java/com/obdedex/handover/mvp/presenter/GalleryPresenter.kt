/*
 * Loads the gallery list for a GalleryContract.View with a single GET request. The JSON reply is
 * parsed into GalleryModel and sent to exactly one of the view's two callbacks. Nothing is stored
 * between calls, so each getGalleryList call is independent.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GalleryContract
import com.obdedex.handover.mvp.model.GalleryModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

/**
 * 画廊列表的Presenter
 */
class GalleryPresenter(val view: GalleryContract.View) : GalleryContract.Presenter {
    /**
     * Fetches the gallery list by GET. Success needs returnCode "200"; a 200 with null data
     * reaches the view as an empty list.
     */
    override fun getGalleryList() {
        // GET with no request body; the endpoint alone selects the list.
        RequestUtil.sendRequestGet(Api.SELECT_ARTWORKVENUE, object : NetPostCallBack {
            override fun onFail(error: String?) {
                // Transport failures pass their error text to the view unchanged, with no retry.
                view.onGalleryListError(error!!)
            }

            override fun onSuccess(result: String) {
                // A new Gson instance parses each reply; returnCode is compared as a string, so a
                // reply whose code is the number 200 must still deserialize to "200" for success.
                val model = Gson().fromJson(result, GalleryModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onGalleryListSuccess(model.data!!)
                    } else {
                        view.onGalleryListSuccess(ArrayList())
                    }
                } else {
                    // Any other code, including 40003, goes straight to the error callback with
                    // the message passed through MUtils.netData; this presenter leaves the login
                    // state untouched.
                    view.onGalleryListError(MUtils.netData(model.msg))
                }
            }
        })
    }
}
