/*
 * Submits a caller-built AuthenticateParam to Api.COLLECT_ARTWORK and reports the result to the
 * bound view. The whole object is serialized with Gson as the POST body, so every field it holds
 * is sent. The reply is parsed as GeneralModel, and its returnCode chooses success or error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CollectContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AuthenticateParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class CollectPresenter (view: CollectContract.View) : CollectContract.Presenter{

    /**
     * Every response callback below reports through this view.
     */
    val view = view

    override fun collectCommit(releaseHandParam: AuthenticateParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(), Api.COLLECT_ARTWORK, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // Success shows a fixed message rather than the server's msg.
                    view.onCollectCommitSuccess("提交成功")
                } else {
                    // For "40003", HandApp.isLogin becomes false and a TapeOut event reaches
                    // EventBus subscribers before the view sees the error.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCollectCommitError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCollectCommitError(error!!)
            }
        })
    }

}
