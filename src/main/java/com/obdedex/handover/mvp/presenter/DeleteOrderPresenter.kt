/*
 * Deletes an order for either the buyer or the seller, each through its own endpoint,
 * Api.DELETE_ORDER or Api.SELLER_DELETE_ORDER. Both methods serialize the same DeleteOrderParam
 * with Gson, parse the reply as GeneralModel and accept only returnCode "200". They answer through
 * separate buyer and seller callbacks, so the view can tell which request finished.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DeleteOrderContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 *
 * delete order presenter
 */
class DeleteOrderPresenter(val view: DeleteOrderContract.View) : DeleteOrderContract.Presenter {

    //buyer delete order
    override fun buyerDeleteOrder(req: DeleteOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.DELETE_ORDER, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // The view gets a fixed message, not text from the server.
                    view.onBuyerDeleteOrderSuccess("删除成功")

                } else {
                    // For the buyer, code 40003 resets the login flag and posts TapeOut before the
                    // error is shown.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBuyerDeleteOrderError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBuyerDeleteOrderError(error!!)
            }
        })
    }

    //seller delete order
    override fun sellerDeleteOrder(req: DeleteOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.SELLER_DELETE_ORDER, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onSellerDeleteOrderSuccess("删除成功")

                } else {
                    // The seller path has no 40003 branch. Every non-200 code, 40003 included,
                    // only goes to onSellerDeleteOrderError and leaves the login state as it was.
                    view.onSellerDeleteOrderError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSellerDeleteOrderError(error!!)
            }
        })
    }
}
