/*
 * Publishes a forum topic by serializing the given ReleaseBBsParam with Gson and posting it to
 * Api.INSERT_TOPIC, then maps the GeneralModel reply onto the view. Only returnCode "200" counts
 * as success and sends a fixed message. "40003" first sets the login flag to false and posts
 * TapeOut on the default EventBus. Every other failure, including onFail, goes straight to
 * onReleaseBBsError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ReleaseBBsContact
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ReleaseBBsParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ReleaseBBsPresenter(val view: ReleaseBBsContact.View) : ReleaseBBsContact.Presenter {

    override fun ReleaseBBs(releaseBBsParam: ReleaseBBsParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseBBsParam).toString(), Api.INSERT_TOPIC, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)

                when (data.returnCode) {
                    "200" -> {
                        view.onReleaseBBsSuccess("发布成功")

                    }

                    else -> {
                        // The logout step runs before the error callback, so the view still gets
                        // its error after the app state has been reset.
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onReleaseBBsError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onReleaseBBsError(error!!)
            }

        })
    }
}
