/*
 * Loads a society's videos page by page, with separate first-load and load-more methods. Both post
 * the same SocialInfoParam JSON to Api.GET_SOCIETY_VIDEO and parse a SocietyVideoModel. A "200"
 * code gives the view the data list, or an empty list when data is null. Other codes go to the
 * error callback, and "40003" additionally logs the user out and posts TapeOut. Paging position
 * comes entirely from the caller.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SocietyVideoContract
import com.obdedex.handover.mvp.model.SocietyVideoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocialInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class SocietyVideoPresenter(val view: SocietyVideoContract.View) : SocietyVideoContract.Presenter {

    /**
     * Sends exactly the same request as getSocietyVideo below, and reports only to the load-more
     * callbacks.
     */
    override fun getMoreSocietyVideo(societyId: String, beginNum: Int, pageLineMax: Int) {
        // SocialInfoParam is built with three arguments here, without the fourth "1" that the
        // notice request passes.
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum, pageLineMax, societyId)).toString(), Api.GET_SOCIETY_VIDEO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, SocietyVideoModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onGetMoreSocietyVideoSuccess(bean.data)
                    } else {
                        // A null data field becomes an empty list, so the view's append path never
                        // sees null.
                        view.onGetMoreSocietyVideoSuccess(ArrayList())
                    }
                } else {
                    // 40003: the session has expired
                    if (bean.returnCode == "40003") {
                        // Clearing the login flag and posting TapeOut both happen before the view
                        // is given the error message.
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetMoreSocietyVideoError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                // Network failures reach the view unchanged and do not touch the login state.
                view.onGetMoreSocietyVideoError(error!!)
            }
        })
    }

    override fun getSocietyVideo(societyId: String, beginNum: Int, pageLineMax: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum, pageLineMax, societyId)).toString(), Api.GET_SOCIETY_VIDEO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, SocietyVideoModel::class.java)
                if (bean.returnCode == "200") {
                    if (bean.data != null) {
                        view.onGetSocietyVideoSuccess(bean.data)
                    } else {
                        view.onGetSocietyVideoSuccess(ArrayList())
                    }
                } else {
                    if (bean.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetSocietyVideoError(MUtils.netData(bean.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onGetSocietyVideoError(error!!)
            }
        })
    }
}
