/*
 * Fetches the celebrity list for one category and reports it to a view. The category id is wrapped
 * in SocietyCelebrityParam, serialized with Gson and posted to
 * Api.GET_SOCIETY_CELEBRITY_BYCATAGORYID, and the reply is parsed as SocietyCelebrityInfoModel. A
 * "200" return code yields the data, or an empty list when data is missing. Code "40003" also
 * clears the login flag and posts TapeOut, and every non-"200" outcome ends in the error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SocietyCelebrityContract
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocietyCelebrityParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class SocietyCelebrityPresenter(view: SocietyCelebrityContract.View) : SocietyCelebrityContract.Presenter {

    val view: SocietyCelebrityContract.View =view

    override fun getSocietyCelebrityByCatagoryId(catagoryId: String) {
        val param = Gson().toJson(SocietyCelebrityParam(catagoryId)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_SOCIETY_CELEBRITY_BYCATAGORYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, SocietyCelebrityInfoModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data!=null){
                        view.onGetSocietyCelebrityByCatagoryIdSuccess(model.data)
                    }else{
                        view.onGetSocietyCelebrityByCatagoryIdSuccess(ArrayList())
                    }
                } else{
                    if (model.returnCode=="40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetSocietyCelebrityByCatagoryIdError(MUtils.netData(model.msg))
                }
            }

            // Network failures pass their message straight to the view, unlike server errors,
            // which go through MUtils.netData first.
            override fun onFail(error: String?) {
                view.onGetSocietyCelebrityByCatagoryIdError(error!!)
            }
        })
    }
}
