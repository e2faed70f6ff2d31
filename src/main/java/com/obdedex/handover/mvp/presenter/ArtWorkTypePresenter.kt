/*
 * Fetches the artwork type list for a label and hands it to the view. getArtworkTypeList turns
 * ArtWorkTypeParam(label) into JSON with Gson and posts it to Api.GET_ARTWORK_TYPE. It parses the
 * reply as ArtWorkDoubleModel and makes one view callback per reply: success on returnCode "200",
 * otherwise the error callback with msg passed through MUtils.netData.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ArtworkTypeContract
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.ArtWorkTypeParam
import com.obdedex.handover.util.MUtils

class ArtWorkTypePresenter(val view: ArtworkTypeContract.View) : ArtworkTypeContract.Presenter {
    override fun getArtworkTypeList(label: String) {
        // The presenter keeps no state between calls; it holds only the view it was built with,
        // and each call makes its own Gson instances.
        RequestUtil.sendRequestPost(Gson().toJson(ArtWorkTypeParam(label)), Api.GET_ARTWORK_TYPE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, ArtWorkDoubleModel::class.java)
                if(dataModel.returnCode == "200"){
                    // A 200 with null data gives the view an empty list.
                    if (dataModel.data != null) view.onArtworkTypeListSuccess(dataModel.data as MutableList<ArtWorkDoubleModel.DataBean>) else view.onArtworkTypeListSuccess(ArrayList())
                }else{
                    view.onArtworkTypeListError(MUtils.netData(dataModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onArtworkTypeListError(error!!)
            }
        })
    }

}
