/*
 * Loads two category lists for the appraisal screen by GET with no request body. appraisalKind
 * reads Api.SELECT_ALL_KIND and exportKind reads Api.SELECT_ALL. Both replies are parsed as
 * AuthAllKindModel and go to separate view callbacks, so the two lists can load independently and
 * in either order. Code "200" delivers data. Code "40003" clears the login flag and posts TapeOut
 * before the error is reported. Other codes only report the message through MUtils.netData.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuthenticateMainContract
import com.obdedex.handover.mvp.model.AuthAllKindModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class AuthenticateMainPresenter(val view: AuthenticateMainContract.View) : AuthenticateMainContract.Presenter {
    override fun appraisalKind() {
        // A GET request carries no parameters, so the result depends only on the endpoint and
        // whatever session state RequestUtil attaches.
        RequestUtil.sendRequestGet(Api.SELECT_ALL_KIND,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,AuthAllKindModel::class.java)
                if (model.returnCode == "200"){
                    // model.data is forwarded without a null fallback, so an absent list reaches
                    // the view as null.
                    view.onAppraisalKindSuccess(model.data)
                }else{
                    // 40003: session expired, log the user out
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAppraisalKindError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAppraisalKindError(error!!)
            }
        })
    }

    override fun exportKind() {
        // This uses the same parsing model and logout handling as appraisalKind; only the endpoint
        // and view callbacks differ.
        RequestUtil.sendRequestGet(Api.SELECT_ALL,object : NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,AuthAllKindModel::class.java)
                if (model.returnCode == "200"){
                    view.onExportKindSuccess(model.data)
                }else{
                    // A transport failure in onFail never triggers this logout. Only a parsed
                    // "40003" reply does.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onExportKindError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onExportKindError(error!!)
            }
        })
    }

}
