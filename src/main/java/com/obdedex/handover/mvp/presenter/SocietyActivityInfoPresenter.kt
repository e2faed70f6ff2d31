/*
 * Loads pages of a society's activity list from the server and hands them to a view. Both methods
 * serialize a SocialInfoParam built from the caller's offset, page size, society id and the fixed
 * fourth value "2". They post it to Api.GET_SOCIETY_SOCIETY_INFO through RequestUtil and parse the
 * reply as an ActivityModel. They differ only in which pair of view callbacks they call, so the
 * view can keep a first load apart from an appended page. Apart from the view reference no state
 * is kept, so the two calls do not depend on each other's order.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SocietyActivitynfoContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocialInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class SocietyActivityInfoPresenter(view: SocietyActivitynfoContract.View) : SocietyActivitynfoContract.Presenter {

    /**
     * The only receiver of results; both request methods report to it from inside their network
     * callbacks.
     */
    val view: SocietyActivitynfoContract.View =view

    override fun getMoreSocietyActivityInfo(societyId: String, beginNum: Int, pageLineMax: Int) {
        // beginNum and pageLineMax go into the body unchanged, e.g. 0 and 10 are serialized as-is,
        // so any paging arithmetic belongs to the caller.
        val param = Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"2")).toString()

        RequestUtil.sendRequestPost(param, Api.GET_SOCIETY_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityModel::class.java)
                // Only the exact string "200" counts as success; any other code, a null one
                // included, falls into the error branch.
                if (model.returnCode == "200") {
                    if (model.data!=null){
                        view.onGetMoreSocietyActivityInfoSuccess(model.data)
                    }else{
                        // A success reply without data is turned into an empty list, so on success
                        // the view always receives a non-null list and can handle an empty page
                        // the same way as a short one.
                        view.onGetMoreSocietyActivityInfoSuccess(ArrayList())
                    }
                } else{
                    // Code "40003" also clears the app's login flag and posts TapeOut on the
                    // default EventBus for its subscribers; the view still gets the error callback
                    // below.
                    if (model.returnCode=="40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetMoreSocietyActivityInfoError(MUtils.netData(model.msg))
                }
            }

            // Transport failures reach the same error callback as server-side errors, with their
            // text passed on without MUtils.netData, so the view cannot tell the two apart by
            // callback.
            override fun onFail(error: String?) {
                view.onGetMoreSocietyActivityInfoError(error!!)
            }
        })
    }

    /**
     * Request body, endpoint and reply handling match getMoreSocietyActivityInfo; only the
     * onGetSocietyActivityInfo callbacks are used instead.
     */
    override fun getSocietyActivityInfo(societyId:String,beginNum:Int,pageLineMax:Int) {
        val param = Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"2")).toString()

        RequestUtil.sendRequestPost(param, Api.GET_SOCIETY_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data!=null){
                        view.onGetSocietyActivityInfoSuccess(model.data)
                    }else{
                        view.onGetSocietyActivityInfoSuccess(ArrayList())
                    }
                } else{
                    if (model.returnCode=="40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGetSocietyActivityInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onGetSocietyActivityInfoError(error!!)
            }
        })
    }

}
