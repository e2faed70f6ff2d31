/*
 * Cancels a buyer's order by posting the DeleteOrderParam built by the caller as JSON to
 * Api.CANCEL_ORDER. The GeneralModel reply is checked only for its return code. A "200" code sends
 * a fixed cancel-success message to the view. Any other code sends the processed server message to
 * the error callback, and "40003" also resets HandApp's login flag and broadcasts TapeOut on
 * EventBus.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CancerOrderContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class CancerOrderPresenter(view: CancerOrderContract.View) :
    CancerOrderContract.Presenter {

    val view: CancerOrderContract.View

    init {
        this.view = view
    }

    override fun buyerCancerOrder(req: DeleteOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.CANCEL_ORDER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, GeneralModel::class.java)
                if (data.returnCode == "200") {
                    view.onBuyerCancerOrderSuccess("取消成功")
                } else {
                    if (data.returnCode == "40003") {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBuyerCancerOrderError(MUtils.netData(data.msg))
                }
            }

            // Transport failures skip the return-code checks, so they never trigger the logout
            // reset, and the raw error string goes straight to the view.
            override fun onFail(error: String?) {
                view.onBuyerCancerOrderError(error!!)
            }

        })
    }

}
