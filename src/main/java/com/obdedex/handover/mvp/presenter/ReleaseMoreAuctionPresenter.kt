/*
 * Publishes a multi-item trade listing by serializing the given ReleaseMoreAuctionParam with Gson
 * and posting it to Api.RELEASE_TRADE_GOODS. The GeneralModel reply is then routed to the view.
 * Code "200" calls onReleaseMoreAuctionSuccess with a fixed message. "40003" sets the login flag
 * to false and posts TapeOut on the default EventBus before the error is reported. Other codes and
 * onFail only call onReleaseMoreAuctionError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ReleaseMoreAuctionContact
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ReleaseMoreAuctionParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ReleaseMoreAuctionPresenter(val view: ReleaseMoreAuctionContact.View) : ReleaseMoreAuctionContact.Presenter {

    override fun ReleaseMoreAuction(releaseMoreAuctionParam: ReleaseMoreAuctionParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseMoreAuctionParam).toString(), Api.RELEASE_TRADE_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)

                when (data.returnCode) {
                    "200" -> {
                        view.onReleaseMoreAuctionSuccess("发布成功")

                    }

                    else -> {
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        // The reply's msg goes through MUtils.netData for every non-200 code,
                        // including 40003, so each failed reply gives the view exactly one error
                        // call.
                        view.onReleaseMoreAuctionError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onReleaseMoreAuctionError(error!!)
            }

        })
    }
}
