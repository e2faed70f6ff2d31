/*
 * Loads a society's notices page by page, with one method for the first load and one for loading
 * more. Both post the same JSON-encoded SocialInfoParam (beginNum, pageLineMax, societyId, plus a
 * fixed "1") to Api.GET_SOCIETY_NOTICE and parse the reply as InformationModel. Only returnCode
 * "200" reaches a success callback. Any other code, or a transport failure, reaches the matching
 * error callback. No paging state is kept here, so the caller supplies the position on every call.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SocietySocietyNotifyContract
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocialInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class SocietySocietyNotifyPresenter(val view: SocietySocietyNotifyContract.View) : SocietySocietyNotifyContract.Presenter {
    /**
     * The request body and endpoint are identical to those of getMoreSocietySocietyNotify, so the
     * view learns which load finished only from which callback pair fires.
     */
    override fun getSocietySocietyNotify(societyId: String, beginNum: Int, pageLineMax: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum, pageLineMax, societyId, "1")).toString(), Api.GET_SOCIETY_NOTICE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, InformationModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onGetSocietySocietyNotifySuccess(bean.data)
                    } else {
                        // A new empty list stands in for a null data field, so the success
                        // callback always receives a list.
                        view.onGetSocietySocietyNotifySuccess(ArrayList())
                    }
                } else {
                    // 40003: the session has expired
                    if (bean.returnCode == "40003") {
                        // For an expired session, the login flag is cleared and a TapeOut event is
                        // posted to the default EventBus before the view's error callback runs.
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    // This runs for every non-200 code, including 40003, and the server's msg is
                    // passed through MUtils.netData first.
                    view.onGetSocietySocietyNotifyError(MUtils.netData(bean.msg))
                }
            }

            // Transport failures skip returnCode handling, so they never clear the login state.
            override fun onFail(error: String?) {
                view.onGetSocietySocietyNotifyError(error!!)
            }
        })
    }

    override fun getMoreSocietySocietyNotify(societyId: String, beginNum: Int, pageLineMax: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum, pageLineMax, societyId, "1")).toString(), Api.GET_SOCIETY_NOTICE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, InformationModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onGetMoreSocietySocietyNotifySuccess(bean.data)
                    } else {
                        view.onGetMoreSocietySocietyNotifySuccess(ArrayList())
                    }
                } else {
                    if (bean.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetMoreSocietySocietyNotifyError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onGetMoreSocietySocietyNotifyError(error!!)
            }
        })
    }

}
