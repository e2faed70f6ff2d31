/*
 * Loads the user's collected information items from Api.GET_MYCOLLECTION in pages of 10 and passes
 * them to a MyCollectGalleyContract.View. getMyInfoCollectList always requests PageLimitParam(0,
 * 10). getMoreMyInfoCollectList sends the caller's pos with the same size of 10 and reports to the
 * load-more callbacks. Each reply is parsed by Gson into InfoCollectReturnModel. Code "200" gives
 * a success callback with a non-null list; any other code gives the error callback, with the
 * message passed through MUtils.netData. A "40003" code also marks HandApp as logged out and posts
 * TapeOut on EventBus before the error is reported.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyCollectGalleyContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * 描述：我的信息收藏
 */

class MyCollectGalleyPresenter(val view: MyCollectGalleyContract.View) : MyCollectGalleyContract.Presenter {

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    override fun getMyInfoCollectList() {
        // The first load is fixed at (0, 10), so a refresh always starts again from the beginning,
        // however much the view already shows.
        val param = Gson().toJson(PageLimitParam(0, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_MYCOLLECTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (data.returnCode == "200") {
                    // Null and empty data both map to an empty list, so the view handles "nothing
                    // collected" through the success path, not the error path.
                    if (data.data != null && data.data.size > 0) {
                        view.onMyInfoCollectListSuccess(data.data)
                    } else {
                        view.onMyInfoCollectListSuccess(ArrayList<InfoCollectReturnModel.DataBean>())
                    }
                } else {
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMyInfoCollectListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyInfoCollectListError(error!!)
            }
        })
    }

    override fun getMoreMyInfoCollectList(pos:Int) {
        // Only the first argument changes between calls. The caller owns pos and must move it
        // forward, because this presenter keeps no paging state.
        val param = Gson().toJson(PageLimitParam(pos, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_MYCOLLECTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, InfoCollectReturnModel::class.java)
                if (data.returnCode == "200") {
                    if (data.data != null && data.data.size > 0) {
                        view.onMoreMyInfoCollectListSuccess(data.data)
                    } else {
                        view.onMoreMyInfoCollectListSuccess(ArrayList<InfoCollectReturnModel.DataBean>())
                    }
                } else {
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreMyInfoCollectListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreMyInfoCollectListError(error!!)
            }
        })
    }

}
