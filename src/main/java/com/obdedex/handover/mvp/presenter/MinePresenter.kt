/*
 * Backs the "mine" screen: unread message count, user profile, background and avatar changes,
 * check-in status and check-in. Each method sends one request through RequestUtil, parses the
 * reply with Gson and calls a matching success or error method on the view. Most calls are POSTs
 * with a JSON body, and the two check-in calls are GETs. The background, avatar and check-in calls
 * store the returned user info in UserInfoManager before notifying the view, so later reads of the
 * cached user see the change. Every method except getMessageCount treats return code "40003" in
 * the same way: it clears the app's login flag and posts a TapeOut event on EventBus before
 * reporting the error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MineContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.model.SignStatusModel
import com.obdedex.handover.mvp.model.UnReadMessageModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.UserInfoParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * 我的P层
 */
class MinePresenter(val view:MineContract.View) : MineContract.Presenter{
    override fun getMessageCount(userId: String) {
        val param = UserInfoParam()
        // This request sets userId, while getUserInfo sets id on the same parameter class.
        param.userId = userId
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.SELECT_SYSTEM_NEWS_COUNT_BYUSERID, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model =
                        Gson().fromJson(result, UnReadMessageModel::class.java)
                if (model.returnCode.equals("200")) {
                    if (model.data != null){
                        view.onMessageCountSuccess(model.data!!)
                    }else{
                        // Unlike the list presenters, a 200 reply with null data counts as an
                        // error here. It is reported with the literal text "fail" instead of the
                        // server message.
                        view.onMessageCountError("fail")
                    }
                } else {
                    view.onMessageCountError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMessageCountError(error!!)
            }

        })
    }

    override fun updateBgImage(param: UserInfoParam) {
        // Background and avatar changes share the UPDATE_NICKNAME_AVATAR endpoint, so which field
        // changes depends only on what the caller set in param.
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(),Api.UPDATE_NICKNAME_AVATAR,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, LoginModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 reply without data is reported as an error.
                    if (model.data != null){
                        // The cache is updated before the view is notified, so code reacting to
                        // the callback reads the new user info.
                        UserInfoManager.getInstance().setUserInfo(model.data)
                        // The reply carries a relative path, which is appended to IMAGE_BASE_URL.
                        // For example, a base of "X/" and a path of "a.png" give "X/a.png".
                        view.onUpdateBgImageSuccess(Api.IMAGE_BASE_URL+model.data!!.background)
                    }else{
                        view.onUpdateBgImageError(MUtils.netData(model.msg))
                    }
                }else{
                    // After the login flag is cleared and the event is posted, control falls
                    // through to the error callback, so the view still gets the message.
                    if (model.returnCode == "40003") {
                        HandApp.instance!!.login = false
                        //跳转登录
                        val tape = TapeOut()
                        EventBus.getDefault().post(tape)
                    }
                    view.onUpdateBgImageError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateBgImageError(error!!)
            }

        })
    }

    /**
     * Follows the same flow as updateBgImage but reports the avatar path from the returned user.
     */
    override fun updateAvatar(userInfoParam: UserInfoParam) {
        RequestUtil.sendRequestPost(Gson().toJson(userInfoParam).toString(),Api.UPDATE_NICKNAME_AVATAR,object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, LoginModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null){
                        UserInfoManager.getInstance().setUserInfo(model.data)
                        view.onUpdateAvatarSuccess(Api.IMAGE_BASE_URL+model.data!!.avatar)
                    }else{
                        view.onUpdateAvatarError(MUtils.netData(model.msg))
                    }
                }else{
                    if (model.returnCode == "40003") {
                        HandApp.instance!!.login = false
                        //跳转登录
                        val tape = TapeOut()
                        EventBus.getDefault().post(tape)
                    }
                    view.onUpdateAvatarError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateAvatarError(error!!)
            }

        })
    }

    override fun signStatus() {
        // This code sends no parameters, only the endpoint.
        RequestUtil.sendRequestGet(Api.GET_CHECK_IN_STATUS, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model =
                    Gson().fromJson(result, SignStatusModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 reply without data is reported as an error. The status is passed on
                    // as a string.
                    if (model.data != null){
                        // checkInStatus is turned into text with toString, so a numeric 1 reaches
                        // the view as "1".
                        view.onSignStatusSuccess(model.data!!.checkInStatus.toString())
                    }else{
                        view.onSignStatusError(MUtils.netData(model.msg))
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance!!.login = false
                        //跳转登录
                        val tape = TapeOut()
                        EventBus.getDefault().post(tape)
                    }
                    view.onSignStatusError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSignStatusError(error!!)
            }

        })
    }

    override fun sign() {
        RequestUtil.sendRequestGet(Api.CHECK_IN, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model =
                    Gson().fromJson(result, LoginModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null){
                        UserInfoManager.getInstance().setUserInfo(model.data)
                        view.onSignSuccess(model.data!!.integral.toString())
                    }else{
                        view.onSignError(MUtils.netData(model.msg))
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance!!.login = false
                        //跳转登录
                        val tape = TapeOut()
                        EventBus.getDefault().post(tape)
                    }
                    view.onSignError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSignError(error!!)
            }

        })
    }

    override fun getUserInfo(userId: String) {
        val param = UserInfoParam()
        param.id = userId
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_USER_INFO, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model =
                        Gson().fromJson(result, LoginModel::class.java)
                // Unlike the update calls, this result is handed to the view without being stored
                // in UserInfoManager.
                if (model.returnCode.equals("200")) {
                    if (model.data != null){
                        view.onUserInfoSuccess(model.data!!)
                    }else{
                        // A success without data is reported with the literal text "fail", as in
                        // getMessageCount.
                        view.onUserInfoError("fail")
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance!!.login = false
                        //跳转登录
                        val tape = TapeOut()
                        EventBus.getDefault().post(tape)
                    }
                    view.onUserInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onUserInfoError(error!!)
            }

        })
    }

}
