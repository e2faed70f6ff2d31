/*
 * Places a bid at a given price on an auction and reports the result. The price and auction id go
 * into a BidParam, which is serialized with Gson and posted to the bid endpoint. The GeneralModel
 * reply is split three ways by returnCode: "200" yields a fixed success text, "40007" yields the
 * bare code string, and any other code yields the formatted server message. For "40003", the login
 * flag is also cleared and TapeOut posted.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UserBidContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BidParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * description: 用户出价
 */
class UserBidPresenter(val view: UserBidContract.View) :
    UserBidContract.Presenter {

    override fun userBid(acutionId: String, price: String) {

        // BidParam takes the price first and the id second, the reverse of this method's
        // parameters; swapping them would send the price as the id.
        val bidParam = BidParam(price, acutionId)
        val param = Gson().toJson(bidParam)

        RequestUtil.sendRequestPost(param.toString(), Api.USER_BID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val generalModel = Gson().fromJson(result, GeneralModel::class.java)
                if (generalModel.returnCode == "200") {
                    view.onUserBidSuccess("出价成功")
                } else if (generalModel.returnCode == "40007") {
                    // The view gets the literal "40007" rather than a message, so it must compare
                    // the error text with that string to handle this case apart. The reply's msg
                    // is ignored here.
                    view.onUserBidError("40007")
                } else {
                    if (generalModel.returnCode == "40003") {
                        // 登陆失效
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onUserBidError(MUtils.netData(generalModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUserBidError(error!!)
            }

        })
    }
}
