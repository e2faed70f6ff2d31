/*
 * Publishes a demand by serializing the given ReleaseHandParam with Gson and posting it to
 * Api.RELEASE_DEMAND. The reply is parsed into a GeneralModel. Code "200" sends a fixed success
 * message to onReleaseHandSuccess. "40003" sets the login flag to false and posts TapeOut before
 * onReleaseHandError. Every other code, and any transport failure reported through onFail, reaches
 * onReleaseHandError only.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ReleaseHandContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ReleaseHandParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ReleaseHandPresenter(val view: ReleaseHandContract.View) : ReleaseHandContract.Presenter {

    override fun ReleaseHand(releaseHandParam: ReleaseHandParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(), Api.RELEASE_DEMAND, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)

                // Any returnCode that is not exactly "200", including a missing one, falls to the
                // else branch.
                when (data.returnCode) {
                    "200" -> {
                        view.onReleaseHandSuccess("发布成功")

                    }

                    else -> {
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onReleaseHandError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onReleaseHandError(error!!)
            }

        })
    }
}
