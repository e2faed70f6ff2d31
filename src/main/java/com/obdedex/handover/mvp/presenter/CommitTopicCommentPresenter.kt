/*
 * Posts a new comment on a topic. The topic id and text go into TopicCommentParam, which is
 * serialized with Gson and sent to Api.TOPIC_REVIEW. The reply is read as a GeneralModel. A 200
 * reply gives the view a fixed success text. Other codes go to the error callback, and 40003 first
 * clears the login flag and posts TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.TopicCommentCommitContact
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.TopicCommentParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * description:主题评论
 * </pre>
 */
class CommitTopicCommentPresenter(val view: TopicCommentCommitContact.View) : TopicCommentCommitContact.Presenter {


    override fun commitTopicComment(topicId: String, reviewContent: String) {
        RequestUtil.sendRequestPost(
                Gson().toJson(TopicCommentParam(topicId, reviewContent)).toString(),
                Api.TOPIC_REVIEW,
                object : NetPostCallBack {
                    override fun onSuccess(result: String) {
                        // Only returnCode and msg matter here; the rest of the parsed reply is not
                        // used.
                        val baseModel = Gson().fromJson(result,GeneralModel::class.java)
                        if(baseModel.returnCode == "200"){
                            // The confirmation string is fixed in code rather than taken from the
                            // reply's msg.
                            view.onCommitTopicCommentSuccess("发布成功")
                        }else{
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            // Whatever the code, the server's msg reaches the view only after
                            // MUtils.netData has processed it.
                            view.onCommitTopicCommentError(MUtils.netData(baseModel.msg))
                        }
                    }

                    // Transport failures reach the same error callback, carrying the error text as
                    // received.
                    override fun onFail(error: String?) {
                        view.onCommitTopicCommentError(error!!)
                    }
                }
        )
    }

}
