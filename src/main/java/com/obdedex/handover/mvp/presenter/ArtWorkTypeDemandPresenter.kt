/*
 * Fetches artwork type entries for a label: it serializes ArtWorkTypeParam with Gson, posts it to
 * Api.GET_ARTWORK_TYPE, and turns the reply into either a success list or an error message on the
 * contract's View.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.ArtWorkTypeParam
import com.obdedex.handover.util.MUtils

class ArtWorkTypeDemandPresenter(val view:ArtworkTypeDemandContract.View):ArtworkTypeDemandContract.Presenter{

    override fun getArtworkTypeDemandList(label: String) {
        RequestUtil.sendRequestPost(Gson().toJson(ArtWorkTypeParam(label)), Api.GET_ARTWORK_TYPE,object : NetPostCallBack{
            override fun onSuccess(result: String) {
              val model= Gson().fromJson(result, ArtWorkTypeModel::class.java)
                if (model.returnCode.equals("200")){
                    // On "200" null data reaches the view as an empty list.
                    view.onArtworkTypeDemandListSuccess(model.data ?: ArrayList())
                }else{
                    // Any return code other than "200" is an error, and the server's msg goes
                    // through MUtils.netData before reaching the view.
                    view.onArtworkTypeDemandListError(MUtils.netData(model.msg))
                }
            }

            // Transport failures pass the callback's error text to the view unchanged.
            override fun onFail(error: String?) {
                view.onArtworkTypeDemandListError(error!!)
            }

        })
    }

    /**
     * Only delegates to the contract's default uiThread, so it behaves as if not overridden.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
