/*
 * Loads the replies under one review, as a first page and as further pages, by posting a
 * Gson-built TopComCommentListParam to Api.GET_TOPIC_AGAIN_REVIEW_BYREVIEWID through RequestUtil.
 * Each call creates its own NetPostCallBack, which parses the reply into BBSCommentListModel and
 * routes it by returnCode to the view's first-page or load-more callbacks. The presenter holds no
 * state besides the view, so the caller must supply the reviewId and, for later pages, the
 * position each time. A returnCode of 40003 also clears the login flag on HandApp and posts
 * TapeOut on the default EventBus.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.BBsComCommentListContract
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.TopComCommentListParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/*************************************************************
 * Description : 评论列表的Presenter
 *************************************************************/

class BBsComCommentListPresenter(val view: BBsComCommentListContract.View) : BBsComCommentListContract.Presenter {

    /**
     * Starts the list from the top by sending 0 as the first TopComCommentListParam argument,
     * together with the fixed 10 and the reviewId. The result reaches only
     * onBBsComCommentListSuccess or onBBsComCommentListError.
     */
    override fun getBBsComCommentList(reviewId: String) {
        val json = Gson().toJson(TopComCommentListParam(0, 10, reviewId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_TOPIC_AGAIN_REVIEW_BYREVIEWID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)
                // The literal is on the left, so a null or missing returnCode fails the check and
                // falls into the error branch.
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsComCommentListSuccess(model.data!!)
                    } else {
                        // A 200 reply without data still counts as success, and the view receives
                        // an empty ArrayList, never null.
                        view.onBBsComCommentListSuccess(ArrayList())
                    }
                } else {
                    // Only 40003 takes the logout path. The flag is cleared before TapeOut is
                    // posted, so any subscriber that reads isLogin already sees false.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // The server msg passes through MUtils.netData before reaching the view, while
                    // onFail forwards its text as received.
                    view.onBBsComCommentListError(MUtils.netData(model.msg))
                }
            }

            // This path skips parsing and the 40003 check, so the login flag is left as it was.
            override fun onFail(error: String?) {
                view.onBBsComCommentListError(error!!)
            }
        })
    }

    /**
     * Sends the same request as the first page, except that pos replaces the leading 0; for
     * example, pos 20 gives TopComCommentListParam(20, 10, reviewId). Results go to the More
     * callbacks, so the view can tell appended pages apart from a fresh load.
     */
    override fun getMoreBBsComCommentList(reviewId: String, pos: Int) {
        val json = Gson().toJson(TopComCommentListParam(pos, 10, reviewId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_TOPIC_AGAIN_REVIEW_BYREVIEWID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsComCommentMoreListSuccess(model.data!!)
                    } else {
                        // An empty later page arrives as an empty list at
                        // onBBsComCommentMoreListSuccess, not as an error.
                        view.onBBsComCommentMoreListSuccess(ArrayList())
                    }
                } else {
                    // On load-more, 40003 clears the login flag and posts TapeOut, as on the first
                    // page, before the view receives the error.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBBsComCommentMoreListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBBsComCommentMoreListError(error!!)
            }
        })
    }
}
