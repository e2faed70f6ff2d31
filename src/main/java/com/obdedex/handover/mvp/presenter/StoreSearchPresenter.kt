/*
 * Drives the goods search screen, which has three requests. A hot-search list is fetched by GET
 * from Api.HOT_SEARCH, and keyword results are fetched by POST to Api.SEARCH_MALL_GOODS, as a
 * first page and as further pages. Each JSON reply is parsed with Gson inside a NetPostCallBack
 * and sent to exactly one success or error method on StoreSearchContract.View. Both search calls
 * send a searchParam holding the key, a position and 8. Only the first-page call also passes the
 * model's count, so the view learns the total once and then appends the later pages.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.StoreSearchContract
import com.obdedex.handover.mvp.model.HotSearchModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.searchParam
import com.obdedex.handover.util.MUtils

class StoreSearchPresenter(val view: StoreSearchContract.View) :
    StoreSearchContract.Presenter {

    /**
     * 获取热门搜索列表
     */
    override fun getHotSearchList() {
        RequestUtil.sendRequestGet(Api.HOT_SEARCH, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, HotSearchModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        view.onHotSearchListSuccess(model.getData())
                    } else {
                        // Unlike the search calls, a "200" reply with null data counts as a
                        // failure here, and the server's message is shown.
                        view.onHotSearchListError(MUtils.netData(model.getMsg()))
                    }
                } else {
                    view.onHotSearchListError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onHotSearchListError(error!!)
            }

        })
    }

    /**
     * 获取店铺搜索列表
     */
    override fun getStoreSearchList(key: String) {
        // The first search page always starts at position 0, and the key is sent as given, with no
        // trimming or empty check here.
        val param = searchParam(key, 0, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.SEARCH_MALL_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, StoreChildModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        view.onStoreSearchListSuccess(model.getCount(), model.getData())
                    } else {
                        // Null data gives a count of "0" and an empty list, so the view gets an
                        // empty result instead of an error; the count is passed as a String.
                        view.onStoreSearchListSuccess("0", ArrayList())
                    }
                } else {
                    view.onStoreSearchListError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onStoreSearchListError(error!!)
            }

        })
    }

    /**
     * 获取更多店铺搜索
     */
    override fun getMoreStoreSearchList(key: String, pos: Int) {
        // This is the same request as getStoreSearchList apart from pos. The caller must pass the
        // same key again and track pos, since nothing here remembers the previous search.
        val param = searchParam(key, pos, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.SEARCH_MALL_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, StoreChildModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        // Later pages send only the items to append, with no count.
                        view.onMoreStoreSearchListSuccess(model.getData())
                    } else {
                        view.onMoreStoreSearchListSuccess(ArrayList())
                    }
                } else {
                    view.onMoreStoreSearchListError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreStoreSearchListError(error!!)
            }

        })
    }
}
