/*
 * Loads an expert's case list one page at a time and charges the current user for a case,
 * reporting each outcome to the bound view. Each method turns a parameter object into JSON with
 * Gson, posts it through RequestUtil, parses the reply into ProfessorCaseModel and branches on
 * returnCode. The two list loaders share one endpoint and differ only in the start argument and in
 * which view callbacks they call. No paging state is kept here; the caller supplies it.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ProfessorCaseListContract
import com.obdedex.handover.mvp.model.ProfessorCaseModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BuyProfessorCaseParam
import com.obdedex.handover.net.param.ProfessorCaseParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

class ProfessorCaseListPresenter(val view: ProfessorCaseListContract.View) : ProfessorCaseListContract.Presenter {
    override fun updateIntegral(id: String) {
        // The body holds the case id and the current user's id, which is read from UserInfoManager
        // when the call is made and turned into text.
        val s = Gson().toJson(BuyProfessorCaseParam(id, UserInfoManager.getInstance().userInfo.id.toString() + ""))
        RequestUtil.sendRequestPost(s, Api.UPDATE_INTEGRAL_BYID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorCaseModel::class.java)
                if (model.returnCode == "200") {
                    view.onUpdateIntegralSuccess("success")
                } else {
                    // Unlike the list loaders, a reply that is not 200 passes the raw returnCode
                    // to the view rather than the server message, and never clears the login flag.
                    view.onUpdateIntegralError(model.returnCode)
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateIntegralError(error!!)
            }
        })
    }

    override fun getProfessorCaseList(expertUserId: String) {
        // The first page always starts at 0. The other fixed arguments, 8 and "2", match
        // getMoreProfessorCaseList, so both calls query the same selection.
        val s = Gson().toJson(ProfessorCaseParam(0, 8, expertUserId, "2"))
        RequestUtil.sendRequestPost(s, Api.SELECT_LIMTI_BYSELECTIVE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorCaseModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 reply with no data still counts as success, and the view gets an empty
                    // list rather than an error.
                    if (model.data != null) {
                        view.onProfessorCaseListSuccess(model.data)
                    } else {
                        view.onProfessorCaseListSuccess(ArrayList())
                    }
                } else {
                    // Code 40003 also clears the app-wide login flag and posts TapeOut on the
                    // default EventBus; after that, the view's error callback still runs.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onProfessorCaseListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onProfessorCaseListError(error!!)
            }
        })
    }

    override fun getMoreProfessorCaseList(expertUserId: String, pos: Int) {
        // pos takes the place of the fixed 0 used for the first page.
        val s = Gson().toJson(ProfessorCaseParam(pos, 8, expertUserId, "2"))
        RequestUtil.sendRequestPost(s, Api.SELECT_LIMTI_BYSELECTIVE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorCaseModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreProfessorCaseListSuccess(model.data)
                    } else {
                        view.onMoreProfessorCaseListSuccess(ArrayList())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreProfessorCaseListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMoreProfessorCaseListError(error!!)
            }
        })
    }


}
