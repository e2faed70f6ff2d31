/*
 * Fetches the comments of one topic page by page, by posting a Gson-serialised TopCommentParam to
 * Api.GET_TOPIC_REVIEW_BYTOPICID via RequestUtil. An anonymous NetPostCallBack parses each reply
 * into BBSCommentListModel and reports to the view's first-page or load-more callbacks, depending
 * on which method started the request. No paging state is kept here, so the caller tracks the
 * topicId and the next pos. The returnCode 40003 additionally resets HandApp's login flag and
 * broadcasts TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.BBsCommentListContract
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.TopCommentParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/*************************************************************
 * Description : 评论列表的Presenter
 *************************************************************/

class BBsCommentListPresenter(val view: BBsCommentListContract.View) : BBsCommentListContract.Presenter {

    /**
     * First page: the leading TopCommentParam argument is fixed at 0 and the second at 10, with
     * the topicId passed through unchanged.
     */
    override fun getBBsCommentList(topicId: String) {
        val json = Gson().toJson(TopCommentParam(0, 10, topicId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_TOPIC_REVIEW_BYTOPICID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)
                // Any returnCode other than the string "200", including null, is treated as an
                // error reply.
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsCommentListSuccess(model.data!!)
                    } else {
                        // A null data field on success is turned into an empty ArrayList, so the
                        // view's success callback never gets null.
                        view.onBBsCommentListSuccess(ArrayList())
                    }
                } else {
                    // The login flag is set to false before TapeOut goes out on EventBus, so
                    // handlers see the logged-out state.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Server-side errors reach the view after MUtils.netData processes msg, unlike
                    // onFail, which passes its error string through directly.
                    view.onBBsCommentListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBBsCommentListError(error!!)
            }
        })
    }

    /**
     * Differs from getBBsCommentList only in the first argument; a pos of 10 yields
     * TopCommentParam(10, 10, topicId). Replies are delivered through the More callbacks.
     */
    override fun getMoreBBsCommentList(topicId: String, pos: Int) {
        val json = Gson().toJson(TopCommentParam(pos, 10, topicId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_TOPIC_REVIEW_BYTOPICID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsCommentMoreListSuccess(model.data!!)
                    } else {
                        view.onBBsCommentMoreListSuccess(ArrayList())
                    }
                } else {
                    // On load-more, 40003 clears the login flag and posts TapeOut, as on the first
                    // page, before the view receives the error.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBBsCommentMoreListError(MUtils.netData(model.msg))
                }
            }

            // Transport failures bypass the 40003 handling, so they never change the login state.
            override fun onFail(error: String?) {
                view.onBBsCommentMoreListError(error!!)
            }
        })
    }
}
