/*
 * Loads experts filtered by expert kind and appraisal kind, as a first page or as later pages.
 * Both methods post an AuthProfessorParam body to SELECT_BY_SELECTIVE and parse the reply into
 * ProfessorModel. They then report to separate view callbacks, so the view can tell a reload from
 * an append. No position is kept here.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ProfessorListContract
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AuthProfessorParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ProfessorListPresenter(val view: ProfessorListContract.View) : ProfessorListContract.Presenter {
    override fun getProfessorList(expertKindId: String, appraisalKindId: String) {
        // The first page always starts at 0. The 8 and both kind ids are sent the same way by
        // getMoreProfessorList.
        val s = Gson().toJson(AuthProfessorParam(0, 8, expertKindId, appraisalKindId))
        RequestUtil.sendRequestPost(s, Api.SELECT_BY_SELECTIVE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 reply without data is still reported as success, with an empty list.
                    if (model.data != null) {
                        view.onProfessorListSuccess(model.data)
                    } else {
                        view.onProfessorListSuccess(ArrayList())
                    }

                } else {
                    // Code 40003 clears HandApp's login flag and posts TapeOut on the default
                    // EventBus; the error callback still follows.
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onProfessorListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onProfessorListError(error!!)
            }
        })
    }

    override fun getMoreProfessorList(expertKindId: String, appraisalKindId: String, pos: Int) {
        // The caller-supplied pos replaces the 0 of the first-page request, and the rest matches
        // getProfessorList.
        val s = Gson().toJson(AuthProfessorParam(pos, 8, expertKindId, appraisalKindId))
        RequestUtil.sendRequestPost(s, Api.SELECT_BY_SELECTIVE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ProfessorModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onProfessorMoreListSuccess(model.data)
                    } else {
                        view.onProfessorMoreListSuccess(ArrayList())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onProfessorMoreListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onProfessorMoreListError(error!!)
            }
        })
    }


}
