/*
 * Publishes an auction item. Gson turns the caller's ReleaseAuctionParam into JSON and posts it to
 * Api.RELEASE_AUCTION_GOODS, and the GeneralModel reply decides which view callback runs. Code
 * "200" sends a fixed success message. Code "40003" clears the login flag and posts TapeOut before
 * reporting the error. Any other code, or a transport failure, only reports an error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ReleaseAuctionContact
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ReleaseAuctionParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ReleaseAuctionPresenter(val view: ReleaseAuctionContact.View) : ReleaseAuctionContact.Presenter {

    override fun ReleaseAuction(releaseHandParam: ReleaseAuctionParam) {

        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(), Api.RELEASE_AUCTION_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)

                when (data.returnCode) {
                    "200" -> {
                        // The success text is fixed here, so nothing from the reply body reaches
                        // the view on success.
                        view.onReleaseAuctionSuccess("发布成功")

                    }

                    else -> {
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onReleaseAuctionError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onReleaseAuctionError(error!!)
            }

        })
    }
}
