/*
 * Posts a reply to an existing review. reviewId and reviewContent are wrapped in
 * TopicComCommentParam, serialized with Gson and sent to Api.REVIEW_AGAIN_REVIEW. A 200 reply
 * produces a fixed success message rather than text from the server. Code 40003 logs the app out
 * through HandApp and a TapeOut event before the error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.TopicComCommentCommitContact
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.TopicComCommentParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * description:回复二级回复
 * </pre>
 */
class CommitTopicComCommentPresenter(val view: TopicComCommentCommitContact.View) : TopicComCommentCommitContact.Presenter {

    override fun commitTopicComComment(reviewId: String, reviewContent: String) {
        RequestUtil.sendRequestPost(
                Gson().toJson(TopicComCommentParam(reviewId, reviewContent)).toString(),
                Api.REVIEW_AGAIN_REVIEW,
                object : NetPostCallBack {
                    // Only returnCode and msg are read from GeneralModel; any data in the reply is
                    // ignored.
                    override fun onSuccess(result: String) {
                        val baseModel = Gson().fromJson(result,GeneralModel::class.java)
                        if(baseModel.returnCode == "200"){
                            // The success text is a literal, so its wording is set here and not by
                            // the server.
                            view.onCommitTopicComCommentSuccess("发布成功")
                        }else{
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCommitTopicComCommentError(MUtils.netData(baseModel.msg))
                        }
                    }

                    // Network failures skip MUtils.netData and pass the error text through as
                    // given.
                    override fun onFail(error: String?) {
                        view.onCommitTopicComCommentError(error!!)
                    }
                }
        )
    }

}
