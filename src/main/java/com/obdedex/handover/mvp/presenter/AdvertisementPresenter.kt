/*
 * Fetches the activity advertisement state with a GET request and passes either the parsed data or
 * an error message to the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AdvertisementContract
import com.obdedex.handover.mvp.model.AdvertisementModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

/**
 * 活动广告
 */
class AdvertisementPresenter(val view: AdvertisementContract.View) : AdvertisementContract.Presenter {

    /**
     * 查询活动广告
     */
    override fun getAdvertisement() {
        RequestUtil.sendRequestGet(Api.SELECT_ADVERTISEMENT_STATE, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, AdvertisementModel::class.java)
                if (model.returnCode == "200") {
                    // When returnCode is "200" but data is null, neither callback fires, so the
                    // view gets no response for that request.
                    if (model.data != null) {
                        view.onAdvertisementSuccess(model.data!!)
                    }
                } else {
                    // No "40003" check is made here, so every non-"200" code goes straight to the
                    // error callback.
                    view.onAdvertisementError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAdvertisementError(error!!)
            }
        })
    }
}
