/*
 * Loads the celebrity categories of one society and delivers the SocietyCelebrityModel list to the
 * view. It does this by posting a CelebrityCatagoryParam holding the society id to
 * Api.GET_CELEBRITY_CATAGORY_BYSOCIETYID. Other return codes go to the error callback after the
 * shared "40003" logout step, and onFail reports transport errors through the same callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CelebrityCatagoryContract
import com.obdedex.handover.mvp.model.SocietyCelebrityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CelebrityCatagoryParam
import com.obdedex.handover.util.MUtils

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class CelebrityCatagoryPresenter(view: CelebrityCatagoryContract.View): CelebrityCatagoryContract.Presenter {

    val view: CelebrityCatagoryContract.View

    init {
        this.view = view
    }

    override fun getCelebrityCatagoryBySocietyId(societyId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(CelebrityCatagoryParam(societyId)).toString(), Api.GET_CELEBRITY_CATAGORY_BYSOCIETYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, SocietyCelebrityModel::class.java)
                if (data.returnCode == "200") {
                    // A "200" reply with null data is treated as an empty result, so the view gets
                    // an empty ArrayList rather than an error. The cart count presenter, by
                    // contrast, reports missing data as a failure.
                    if (data.data != null) {
                        view.onGetCelebrityCatagoryBySocietyIdSuccess(data.data)
                    } else {
                        view.onGetCelebrityCatagoryBySocietyIdSuccess(ArrayList())
                    }
                } else {
                    // Code "40003" clears the app-wide login flag and posts TapeOut before the
                    // error message reaches the view.
                    if (data.returnCode == "40003") {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetCelebrityCatagoryBySocietyIdError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onGetCelebrityCatagoryBySocietyIdError(error!!)
            }

        })
    }


}
