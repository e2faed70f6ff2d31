/*
 * Loads a user's mall goods from Api.GET_MALL_GOODSBY_USERID in pages, built the same way as the
 * home auction presenter. Each method POSTs a HomePageParam as JSON, parses the reply into
 * StoreChildModel and routes it to one of two callback pairs on the view: the onStoreGood pair for
 * the first load and the onMoreStoreGood pair for later ones. No position is stored here; the
 * caller supplies pos for each further page.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.HomeStoreContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.HomePageParam

class HomeStorePresenter(val view: HomeStoreContract.View) : HomeStoreContract.Presenter {

    override fun getStoreGoodList(userId: String) {
        val param = HomePageParam(0, 8,userId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_MALL_GOODSBY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<StoreChildModel>(result, StoreChildModel::class.java)
                if (model.returnCode == "200") {
                    // On 200 with null data the view gets an empty list.
                    if (model.data != null) {
                        view.onStoreGoodSuccess(model.data)
                    } else { view.onStoreGoodSuccess(ArrayList()) }
                } else {
                    // Any returnCode other than "200" sends model.msg unchanged to the view.
                    view.onStoreGoodError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onStoreGoodError(error!!)
            }

        })
    }

    override fun getMoreStoreGoodList(pos: Int,userId: String) {
        // getStoreGoodList is this same request with the first argument fixed at 0, so calling
        // this method with pos 0 reloads the first page but reports it through the "more"
        // callbacks.
        val param = HomePageParam(pos, 8,userId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_MALL_GOODSBY_USERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<StoreChildModel>(result, StoreChildModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreStoreGoodSuccess(model.data)
                    } else { view.onMoreStoreGoodSuccess(ArrayList()) }
                } else {
                    view.onMoreStoreGoodError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreStoreGoodError(error!!)
            }

        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }


}
