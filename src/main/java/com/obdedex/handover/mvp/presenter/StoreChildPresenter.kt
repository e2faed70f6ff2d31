/*
 * Loads fixed-price goods for one artwork type, filtered by a price range, eight items per
 * request. Both methods post a StoreChildParam JSON to Api.GET_FIXEDPRICEGOODS_BY_ARTWORKTYPEID
 * and parse StoreChildModel. They differ only in the position sent and in which view callbacks
 * they use. Non-200 codes go straight to the error callback, and there is no session-expiry
 * handling.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.StoreChildContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.StoreChildParam
import com.obdedex.handover.util.MUtils

class StoreChildPresenter(val view: StoreChildContract.View) : StoreChildContract.Presenter {
    override fun getMoreStoreChildList(pos: Int, minPrice: String, maxPrice: String, id: String) {
        // The caller's pos fills the slot that getStoreChildList sets to 0, while the page size
        // stays fixed at 8 in both methods.
        val param = StoreChildParam(minPrice, maxPrice, id, pos, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.GET_FIXEDPRICEGOODS_BY_ARTWORKTYPEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, StoreChildModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onMoreStoreChildListSuccess(bean.data)
                    } else {
                        // A null data field becomes an empty list, so the view gets a list to
                        // append even when nothing more is returned.
                        view.onMoreStoreChildListSuccess(ArrayList())
                    }
                } else {
                    // Every non-200 code, including any session error, is only shown as a message;
                    // the login state is left as it is.
                    view.onMoreStoreChildListError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreStoreChildListError(error!!)
            }
        })
    }

    override fun getStoreChildList(minPrice: String, maxPrice: String, id: String) {
        // The first load always starts at position 0. To fetch later pages, the caller must use
        // getMoreStoreChildList with its own position.
        val param = StoreChildParam(minPrice, maxPrice, id, 0, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.GET_FIXEDPRICEGOODS_BY_ARTWORKTYPEID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, StoreChildModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onStoreChildListSuccess(bean.data)
                    } else {
                        view.onStoreChildListSuccess(ArrayList())
                    }
                } else {
                    view.onStoreChildListError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onStoreChildListError(error!!)
            }
        })
    }

}
