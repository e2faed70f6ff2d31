/*
 * Loads the user's collected goods from Api.GET_MY_COLLECTION and sends them to a
 * MyCollectGoodsContract.View as StoreChildModel.DataBean lists. A fresh load always posts
 * PageLimitParam(0, 10). A load-more posts PageLimitParam(pos, 10) with the pos the view supplies,
 * and answers through the separate onMore callbacks. Both paths parse the reply with Gson and
 * treat only returnCode "200" as success. Every other code is reported as an error through
 * MUtils.netData. A "40003" reply first clears HandApp.instance.login and broadcasts TapeOut, so
 * listeners elsewhere can respond to the lost login.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyCollectGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * 描述：我的收藏商品
 */

class MyCollectGoodsPresenter(val view: MyCollectGoodsContract.View) : MyCollectGoodsContract.Presenter {

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    override fun getMyCollectList() {
        // The same fixed (0, 10) request is sent on every call, so calling this again reloads the
        // first page.
        val param = Gson().toJson(PageLimitParam(0, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_MY_COLLECTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, StoreChildModel::class.java)
                if (data.returnCode == "200") {
                    // The empty-list fallback means an empty collection is shown as a successful,
                    // empty result and never as an error.
                    if (data.data != null && data.data.size > 0) {
                        view.onMyCollectListSuccess(data.data)
                    } else {
                        view.onMyCollectListSuccess(ArrayList<StoreChildModel.DataBean>())
                    }
                } else {
                    // The logout side effects run before the error callback, and only for this
                    // exact code; other non-"200" codes leave the login flag unchanged.
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMyCollectListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyCollectListError(error!!)
            }
        })
    }

    override fun getMoreMyCollectList(pos:Int) {
        // The page size stays at 10 to match the first load. Whatever pos the caller passes is
        // sent to the server unchanged.
        val param = Gson().toJson(PageLimitParam(pos, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_MY_COLLECTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, StoreChildModel::class.java)
                if (data.returnCode == "200") {
                    if (data.data != null && data.data.size > 0) {
                        view.onMoreMyCollectListSuccess(data.data)
                    } else {
                        view.onMoreMyCollectListSuccess(ArrayList<StoreChildModel.DataBean>())
                    }
                } else {
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreMyCollectListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreMyCollectListError(error!!)
            }
        })
    }

}
