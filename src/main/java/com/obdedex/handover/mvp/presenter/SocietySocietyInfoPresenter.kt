/*
 * Loads pages of society information for one society and reports them to a view. It works like
 * SocietyPecimitteePresenter: same endpoint, same InformationModel reply and same view callback
 * names, but the fourth value of SocialInfoParam is fixed to "1". Each method serializes the
 * caller's offset, page size and society id, posts it through RequestUtil and routes the parsed
 * reply to a success or error callback. A success reply without data yields an empty list. Code
 * "40003" also clears the login flag and posts TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SocietySocietyInfoContract
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocialInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class SocietySocietyInfoPresenter(view: SocietySocietyInfoContract.View) : SocietySocietyInfoContract.Presenter {

    val view: SocietySocietyInfoContract.View = view

    override fun getMoreSocietySocietyInfo(societyId: String,beginNum: Int,pageLineMax: Int) {
        // beginNum and pageLineMax are copied into the body as given, e.g. 20 and 10 are sent as
        // 20 and 10.
        val param = Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"1")).toString()
        RequestUtil.sendRequestPost(param, Api.GET_SOCIETY_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, InformationModel::class.java)
                // Success is decided by the string "200" alone; any other return code goes to the
                // error branch.
                if (model.returnCode == "200") {
                    if (model.data!=null){
                        view.onGetMoreSocietySocietyInfoSuccess(model.data)
                    }else{
                        view.onGetMoreSocietySocietyInfoSuccess(ArrayList())
                    }
                } else{
                    // This code triggers two side effects before the error reaches the view: the
                    // app-wide login flag is set false and TapeOut is posted for EventBus
                    // subscribers.
                    if (model.returnCode=="40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetMoreSocietySocietyInfoError(MUtils.netData(model.msg))
                }
            }

            // Failures from the transport skip MUtils.netData and reach the view's error callback
            // as received.
            override fun onFail(error: String?) {
                view.onGetMoreSocietySocietyInfoError(error!!)
            }
        })
    }

    /**
     * Same body, endpoint and reply mapping as getMoreSocietySocietyInfo; only the
     * onGetSocietySocietyInfo callbacks are used.
     */
    override fun getSocietySocietyInfo(societyId: String,beginNum: Int,pageLineMax: Int) {
        val param = Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"1")).toString()
        RequestUtil.sendRequestPost(param, Api.GET_SOCIETY_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, InformationModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data!=null){
                        view.onGetSocietySocietyInfoSuccess(model.data)
                    }else{
                        // An empty list stands in for missing data, so the view gets a non-null
                        // list on every success.
                        view.onGetSocietySocietyInfoSuccess(ArrayList())
                    }
                } else{
                    if (model.returnCode=="40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetSocietySocietyInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onGetSocietySocietyInfoError(error!!)
            }
        })
    }

}
