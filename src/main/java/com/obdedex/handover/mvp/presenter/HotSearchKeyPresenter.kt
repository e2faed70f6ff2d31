/*
 * Fetches the hot search list with a GET to Api.HOT_SEARCH, parses the reply into HotSearchModel
 * and gives the view either the data or an error text.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.HotSearchKeyContract
import com.obdedex.handover.mvp.model.HotSearchModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class HotSearchKeyPresenter(val view: HotSearchKeyContract.View) : HotSearchKeyContract.Presenter {


    override fun getHotSearchList() {
        RequestUtil.sendRequestGet(Api.HOT_SEARCH,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<HotSearchModel>(
                    result,
                    HotSearchModel::class.java
                )
                if (model.returnCode == "200") {
                    // Unlike the list presenters, a 200 reply without data is reported as an
                    // error, so the view never gets an empty success here; both error paths pass
                    // model.msg through MUtils.netData.
                    if (model.data != null) {
                        view.onHotSearchListSuccess(model.data)
                    } else {
                        view.onHotSearchListError(MUtils.netData(model.msg))
                    }
                } else {
                    view.onHotSearchListError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) {
                view.onHotSearchListError(error!!)
            }

        })
    }

    /**
     * Only forwards to the contract's default uiThread and adds nothing.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
