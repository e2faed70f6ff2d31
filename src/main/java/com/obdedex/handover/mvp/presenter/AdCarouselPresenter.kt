/*
 * Requests the ad carousel for a given label by posting an ArtWorkTypeParam to
 * Api.GET_AD_CAROUSELS and parsing the reply as CarouselModel. The result goes to the view's list
 * callbacks, and this presenter never changes login state.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AdCarouselsContract
import com.obdedex.handover.mvp.model.CarouselModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.ArtWorkTypeParam
import com.obdedex.handover.util.MUtils

/**
 * Description: 首页广告轮播图
 */
class AdCarouselPresenter(val view : AdCarouselsContract.View) : AdCarouselsContract.Presenter {

    override fun getAdCarouselsList(label: String) {
        RequestUtil.sendRequestPost(Gson().toJson(ArtWorkTypeParam(label)), Api.GET_AD_CAROUSELS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<CarouselModel>(result, CarouselModel::class.java)
                // A "200" reply with null data triggers neither callback. Unlike the other
                // presenters, 40003 has no logout branch here and falls into the general error
                // path.
                when(model.returnCode){
                    "200" -> if(null != model.data) view.onAdCarouselsListSuccess(model.data)
                    else -> view.onAdCarouselsListError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) = view.onAdCarouselsListError(error!!)
        })
    }
}
