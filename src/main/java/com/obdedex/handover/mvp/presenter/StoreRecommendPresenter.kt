/*
 * Loads the mall's recommended-goods list for a StoreRecommendContract.View, both as a first load
 * and as a load-more from a position the caller gives. Each call builds a PageLimitParam, turns it
 * into JSON with Gson and POSTs it to Api.MALL_GOODS_RECOMMEND through RequestUtil, then parses
 * the reply as StoreChildModel in a NetPostCallBack. A return code of "200" sends the data to the
 * matching success method; any other code, or a failed request, goes to the matching error method,
 * so the view can keep first-page results apart from appended ones.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.StoreRecommendContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

class StoreRecommendPresenter(val view: StoreRecommendContract.View) :
    StoreRecommendContract.Presenter {
    /**
     * 获取商品推荐列表
     */
    override fun getStoreRecommendList() {
        //请求数据
        val param = PageLimitParam(0, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.MALL_GOODS_RECOMMEND, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, StoreChildModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        view.onStoreRecommendListSuccess(model.getData())
                    } else {
                        view.onStoreRecommendListSuccess(ArrayList())
                    }
                } else {
                    view.onStoreRecommendListError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onStoreRecommendListError(error!!)
            }

        })
    }

    /**
     * 获取更多热门商品
     */
    override fun getMoreStoreRecommendList(pos: Int) {
        // pos is passed through unchanged and this presenter keeps no paging state, so the caller
        // must track which position to request next.
        val param = PageLimitParam(pos, 8)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.MALL_GOODS_RECOMMEND, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, StoreChildModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        view.onMoreStoreRecommendListSuccess(model.getData())
                    } else {
                        view.onMoreStoreRecommendListSuccess(ArrayList())
                    }
                } else {
                    view.onMoreStoreRecommendListError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreStoreRecommendListError(error!!)
            }

        })
    }
}
