/*
 * Fetches one mall order by id: it posts the id wrapped in GoodDetailParam to
 * Api.GET_MALL_ORDER_BYID and parses a StoreOrderDetailModel. The detail goes to the view on
 * "200", and the server's message goes to the error callback otherwise. The "40003" code also
 * resets the login state.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.StoreOrderDetailsContract
import com.obdedex.handover.mvp.model.StoreOrderDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class StoreOrderDetailPresenter(val view: StoreOrderDetailsContract.View) : StoreOrderDetailsContract.Presenter {

    override fun getStoreOrderDetails(id: String) {
        // The only input is the order id, which GoodDetailParam wraps before it is serialised to
        // JSON.
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(id)).toString(), Api.GET_MALL_ORDER_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, StoreOrderDetailModel::class.java)
                if (bean.returnCode == "200") {
                    // The data field is passed on as Gson left it, with no empty-object fallback,
                    // so the view receives null if the reply has no data.
                    view.onStoreOrderDetailsSuccess(bean.data)
                } else {
                    // 40003: the session has expired
                    if (bean.returnCode == "40003") {
                        // The login flag is cleared and TapeOut is posted before the view hears
                        // about the error.
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onStoreOrderDetailsError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onStoreOrderDetailsError(error!!)
            }
        })
    }

}
