/*
 * Asks the server to count a play for one item, identified by id, and reports whether that worked.
 * The id is wrapped in a GoodDetailParam, serialized with Gson and posted to the play-count
 * endpoint. The reply is read as a GeneralModel whose returnCode alone decides the outcome. "200"
 * gives a fixed success text, "40003" also marks the app logged out and posts TapeOut, and every
 * non-200 code ends in the view's error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UpdatePlayNumContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * description: 修改播放量
 */
class UpdatePlayNumPresenter(val view: UpdatePlayNumContract.View) :
    UpdatePlayNumContract.Presenter {

    override fun updatePlayNum(id: String) {

        // The id is passed as is; an empty id is still sent.
        val goodDetailParam = GoodDetailParam(id)
        val json = Gson().toJson(goodDetailParam)
        RequestUtil.sendRequestPost(json.toString(),
            Api.UPDATE_PLAY_COUNTBYID,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {

                    // The variable is declared non-null, so a null from Gson, such as for an empty
                    // body, throws at this assignment instead of reaching the checks below.
                    val generalModel: GeneralModel = Gson().fromJson(result, GeneralModel::class.java)
                    if (generalModel.returnCode == "200") {
                        view.onUpdatePlayNumSuccess("提交成功")
                    } else {
                        if (generalModel.returnCode == "40003") {
                            // 登陆失效
                            HandApp.getInstance().isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onUpdatePlayNumError(MUtils.netData(generalModel.msg))
                    }
                }

                override fun onFail(error: String?) {
                    // Unlike server errors, the failure text is handed over directly without going
                    // through MUtils.netData.
                    view.onUpdatePlayNumError(error!!)
                }

            })
    }
}
