/*
 * Fetches one activity's details by id: getActivityDetails posts a JSON GoodDetailParam to
 * Api.GET_SOCIETY_INFO_BYID, parses the reply into ActivityDetailModel and routes it to the view
 * by returnCode. Code 40003 also marks the app as logged out and broadcasts TapeOut before the
 * error is reported.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ActivityDetailsContract
import com.obdedex.handover.mvp.model.ActivityDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * Description: 社会活动详情
 */
class ActivityDetailPresenter(val view : ActivityDetailsContract.View) : ActivityDetailsContract.Presenter {

    override fun getActivityDetails(activityId: String) {
        // The parameter object is serialised to JSON; calling toString() on the String that Gson
        // returns changes nothing.
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(activityId)).toString(), Api.GET_SOCIETY_INFO_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<ActivityDetailModel>(result, ActivityDetailModel::class.java)

                // Only the exact string "200" counts as success; every other code, including a
                // missing one, reaches an error branch with the server message passed through
                // MUtils.netData.
                when(model.returnCode){
                    "200" -> view.onActivityDetailsSuccess(model.data)
                    "40003" -> {
                        // isLogin is cleared before TapeOut is posted, so any subscriber that
                        // reads login state sees the user as logged out.
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                        view.onActivityDetailsError(MUtils.netData(model.msg))
                    }else -> view.onActivityDetailsError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) = view.onActivityDetailsError(error!!)
        })
    }
}
