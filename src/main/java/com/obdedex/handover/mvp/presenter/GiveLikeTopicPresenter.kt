/*
 * Sends a like for one topic, identified by topicId, through a JSON POST. It follows the same
 * reply handling as the comment like: "200" gives a fixed success text, and any other code gives
 * msg via MUtils.netData. Code 40003 first resets HandApp's login flag and posts TapeOut on the
 * default EventBus.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GiveLikeTopicContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GiveLikeParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class GiveLikeTopicPresenter(val view : GiveLikeTopicContract.View) : GiveLikeTopicContract.Presenter{
    override fun GiveLikeTopic(topicId: String) {
        // The topic id is wrapped in GiveLikeParam so Gson emits the request body expected by
        // Api.LIKED_TOPIC.
        val json = Gson().toJson(GiveLikeParam(topicId))
        RequestUtil.sendRequestPost(json.toString(), Api.LIKED_TOPIC, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onGiveLikeTopicError(error!!)
            }

            override fun onSuccess(result: String) {
                // Only returnCode and msg of the parsed GeneralModel decide the outcome.
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // The success text is constant; the server's msg is not shown on success.
                    view.onGiveLikeTopicSuccess("提交成功")
                } else {
                    // The logout side effects happen before the view is told of the error, so the
                    // view sees an already logged-out app.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGiveLikeTopicError(MUtils.netData(model.msg))
                }
            }
        })
    }
}
