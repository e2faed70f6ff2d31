/*
 * Loads the goods list for one celebrity id and hands it to the bound view. The id is wrapped in
 * CelebrityGoodsParam, serialized with Gson and posted to Api.GET_CELEBRITY_GOODS through
 * RequestUtil. The reply is parsed as StoreChildModel, and its returnCode decides which view
 * callback runs.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CelebrityGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.CelebrityGoodsParam
import com.obdedex.handover.util.MUtils

class CelebrityGoodsPresenter(view: CelebrityGoodsContract.View) : CelebrityGoodsContract.Presenter{

    val view = view

    override fun getCelebrityGoodsList(celebrityId: String) {
         RequestUtil.sendRequestPost(Gson().toJson(CelebrityGoodsParam(celebrityId)), Api.GET_CELEBRITY_GOODS, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    var model = Gson().fromJson(result, StoreChildModel::class.java)
                    // Only returnCode "200" counts as success. Any other code goes to the error
                    // callback, with the server message passed through MUtils.netData first.
                    if (model.returnCode == "200") {
                        // A null data field still reports success, with an empty ArrayList, so
                        // this path never hands the view a null list.
                        if (model.data != null) {
                            view.onCelebrityGoodsListSuccess(model.data)
                        } else {
                            view.onCelebrityGoodsListSuccess(ArrayList())
                        }
                    } else{
                        view.onCelebrityGoodsListError(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onCelebrityGoodsListError(error!!)
                }
            })
    }
}
