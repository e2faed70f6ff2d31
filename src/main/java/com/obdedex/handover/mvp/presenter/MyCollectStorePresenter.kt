/*
 * Loads the shops or users the current user follows from Api.GET_CONCERN_USER and hands
 * MyCollectStoreUserModel.DataBean lists to a MyCollectStoreContract.View. The first-page call
 * always sends PageLimitParam(0, 10). The load-more call sends PageLimitParam(pos, 10) and reports
 * through its own onMore callbacks, so the view decides whether to replace its rows or append to
 * them. Each reply is parsed with Gson and split on returnCode. "200" goes to success with a list
 * that is never null. Any other code goes to error, and "40003" first sets HandApp's login flag to
 * false and posts a TapeOut event on EventBus.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyCollectStoreContract
import com.obdedex.handover.mvp.model.MyCollectStoreUserModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * 描述：我的收藏店铺
 */

class MyCollectStorePresenter(val view: MyCollectStoreContract.View) : MyCollectStoreContract.Presenter {

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    override fun getMyCollectStoreUserList() {
        // A first load is always fixed at (0, 10), so paging restarts no matter what was loaded
        // before.
        val param = Gson().toJson(PageLimitParam(0, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_CONCERN_USER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, MyCollectStoreUserModel::class.java)
                if (data.returnCode == "200") {
                    // If data is null or has zero entries, a new empty ArrayList is passed
                    // instead, so the view can rely on a non-null list.
                    if (data.data != null && data.data.size > 0) {
                        view.onMyCollectStoreListSuccess(data.data)
                    } else {
                        view.onMyCollectStoreListSuccess(ArrayList<MyCollectStoreUserModel.DataBean>())
                    }
                } else {
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMyCollectStoreListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyCollectStoreListError(error!!)
            }
        })
    }

    override fun getMoreMyCollectStoreUserList(pos :Int) {
        // pos is taken as given. Working out the next position after each page arrives is left to
        // the view.
        val param = Gson().toJson(PageLimitParam(pos, 10)).toString()
        RequestUtil.sendRequestPost(param, Api.GET_CONCERN_USER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, MyCollectStoreUserModel::class.java)
                if (data.returnCode == "200") {
                    if (data.data != null && data.data.size > 0) {
                        view.onMoreMyCollectStoreListSuccess(data.data)
                    } else {
                        view.onMoreMyCollectStoreListSuccess(ArrayList<MyCollectStoreUserModel.DataBean>())
                    }
                } else {
                    // When the login flag is cleared here, it is the same shared HandApp field
                    // that the other presenters also clear on "40003".
                    if(data.returnCode=="40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreMyCollectStoreListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreMyCollectStoreListError(error!!)
            }
        })
    }

}
