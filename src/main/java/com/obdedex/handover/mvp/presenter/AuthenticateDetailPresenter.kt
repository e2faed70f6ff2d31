/*
 * Handles two requests for an appraisal order: resubmitting a supplementary picture, and loading
 * the order's details. Both send a JSON body by POST and treat returnCode "200" as success. On any
 * other code, "40003" first clears the login flag on the HandApp singleton and posts TapeOut on
 * the default EventBus. Every non-200 code then reaches the view's error callback with the message
 * passed through MUtils.netData. Transport failures skip the logout step and pass the raw error
 * string.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuthenticateDetailsContract
import com.obdedex.handover.mvp.model.AuthenticateDetailModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.net.param.RecommitAuthParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class AuthenticateDetailPresenter(val view: AuthenticateDetailsContract.View) :AuthenticateDetailsContract.Presenter {
    override fun getReCommitAuthenticate(id: String, picture: String) {
        // The id and picture string are wrapped in RecommitAuthParam exactly as received. The
        // picture value is sent as-is, with no encoding or upload done here.
        RequestUtil.sendRequestPost(Gson().toJson(RecommitAuthParam(id,picture)).toString(),Api.UPDATE_SUPPLEMENT_PICTUREURL,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,GeneralModel::class.java)
                if (model.returnCode == "200"){
                    // The view gets the fixed string "success", not anything from the response.
                    // The GeneralModel body is only checked for its code.
                    view.onReCommitAuthenticateSuccess("success")
                }else{
                    // 40003: session expired, log the user out
                    if (model.returnCode == "40003"){
                        // The flag is cleared before TapeOut is posted, so a subscriber that
                        // checks isLogin while handling the event already sees false.
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onReCommitAuthenticateError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onReCommitAuthenticateError(error!!)
            }
        })
    }

    override fun getAuthenticateDetails(id: String) {
        // The order id is sent in a GoodDetailParam body.
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(id)).toString(),Api.PICTURE_APPRAISAL_ORDER,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,AuthenticateDetailModel::class.java)
                if (model.returnCode == "200"){
                    // Unlike the auction presenters, data is passed on without an empty fallback.
                    // The view receives whatever Gson produced for it, including null when the
                    // field is missing.
                    view.onAuthenticateDetailsSuccess(model.data)
                }else{
                    // Same logout handling as in getReCommitAuthenticate: the flag is cleared and
                    // the event posted, and then the error is still reported to the view.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAuthenticateDetailsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAuthenticateDetailsError(error!!)
            }
        })
    }
}
