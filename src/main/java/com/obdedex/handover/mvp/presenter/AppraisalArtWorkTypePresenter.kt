/*
 * Loads the list of artwork types for appraisal with a plain GET to GET_APPRAISAL_ARTWORK_TYPE and
 * passes the parsed ArtWorkTypeModel data to the view. A "200" code yields the list, and any other
 * code yields the server msg through MUtils.netData. Unlike a logout-aware presenter, it gives no
 * code special handling.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AppraisalArtworkTypeContract
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class AppraisalArtWorkTypePresenter(val view: AppraisalArtworkTypeContract.View):AppraisalArtworkTypeContract.Presenter {
    override fun getAppraisalArtworkTypeList() {
        // No body or parameters are sent, so each call asks for the same full list.
        RequestUtil.sendRequestGet(Api.GET_APPRAISAL_ARTWORK_TYPE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val artWorkTypeModel: ArtWorkTypeModel =
                    Gson().fromJson(result, ArtWorkTypeModel::class.java)
                if (artWorkTypeModel.returnCode == "200"){
                    // With "200" and null data, the view gets an empty list.
                    if (artWorkTypeModel.data != null){
                        view.onAppraisalArtworkTypeListSuccess(artWorkTypeModel.data)
                    }else{
                        view.onAppraisalArtworkTypeListSuccess(ArrayList())
                    }
                }else{
                    view.onAppraisalArtworkTypeListError(MUtils.netData(artWorkTypeModel.msg))

                }
            }

            override fun onFail(error: String?) {
                // A transport failure forwards its raw error string, bypassing MUtils.netData.
                view.onAppraisalArtworkTypeListError(error!!)
            }

        })
    }

}
