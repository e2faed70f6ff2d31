/*
 * Sends a like for one comment, identified by reviewId, as a JSON POST. The reply is read as
 * GeneralModel: code "200" reports success, and any other code reports msg as an error. Code 40003
 * additionally clears the app login flag and posts TapeOut before the error reaches the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GiveLikeCommentContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GiveLikeCommentParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class GiveLikeCommentPresenter(val view: GiveLikeCommentContract.View) : GiveLikeCommentContract.Presenter {
    /**
     * The method name starts with a capital letter to match the GiveLikeCommentContract.Presenter
     * declaration it overrides.
     */
    override fun GiveLikeComment(reviewId: String) {
        val json = Gson().toJson(GiveLikeCommentParam(reviewId))
        RequestUtil.sendRequestPost(json.toString(), Api.LIKED_REVIEW, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onGiveLikeCommentError(error!!)
            }

            override fun onSuccess(result: String) {
                // GeneralModel is used only for its code and message; any payload is ignored.
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // Success always shows a fixed local text, not the server's msg.
                    view.onGiveLikeCommentSuccess("提交成功")
                } else {
                    // Only the exact string "40003" triggers logout; other failure codes just show
                    // the message.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Runs for every non-200 code, whether or not logout happened first.
                    view.onGiveLikeCommentError(MUtils.netData(model.msg))
                }
            }
        })
    }
}
