/*
 * Loads two paged lists, information and activities, and passes each page to the view. Each of the
 * four methods posts a SocietyInfoParam as JSON to its endpoint, parses the reply with Gson and
 * makes one matching view callback. The first-load methods start at position 0, and the more
 * methods take the position from the caller. The other two arguments stay fixed, with "1" for
 * information and "2" for activities. A returnCode of "200" with null data gives the view an empty
 * list.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AssociationContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.SocietyInfoParam
import com.obdedex.handover.util.MUtils

class AssociationPresenter(val view: AssociationContract.View) : AssociationContract.Presenter {
    override fun getInformationList() {
        // This first information page starts at position 0. A non-200 reply goes through
        // MUtils.netData here, while the other three methods pass msg straight on.
        RequestUtil.sendRequestPost(Gson().toJson(SocietyInfoParam(0, 8, "1")).toString(), Api.GET_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, InformationModel::class.java)
                if (dataModel.returnCode == "200") {
                    if (dataModel.data != null) view.onInformationListSuccess(dataModel.data as MutableList<InformationModel.DataBean>)
                    else view.onInformationListSuccess(mutableListOf())
                } else {
                    view.onInformationListError(MUtils.netData(dataModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onInformationListError(error!!)
            }
        })
    }

    /**
     * pos takes the place of the 0 used by getInformationList as the first SocietyInfoParam
     * argument, so the caller decides where the next page starts.
     */
    override fun getMoreInformationList(pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocietyInfoParam(pos, 8, "1")).toString(), Api.GET_SOCIETY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, InformationModel::class.java)
                if (dataModel.returnCode == "200") {
                    if (dataModel.data != null) view.onMoreInformationListSuccess(dataModel.data as MutableList<InformationModel.DataBean>)
                    else view.onMoreInformationListSuccess(mutableListOf())
                } else if (dataModel.msg != null) {
                    view.onMoreInformationListError(dataModel.msg)
                } else {
                    view.onMoreInformationListError("net error")
                }
            }

            override fun onFail(error: String?) {
                view.onMoreInformationListError(error!!)
            }
        })
    }

    /**
     * Activities use Api.GET_SOCIETY_ACTIVITY and "2" as the third argument and are parsed into
     * ActivityModel. Errors are handled the same way as in getMoreInformationList.
     */
    override fun getActivityList() {
        RequestUtil.sendRequestPost(Gson().toJson(SocietyInfoParam(0, 8, "2")).toString(), Api.GET_SOCIETY_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, ActivityModel::class.java)
                if (dataModel.returnCode == "200") {
                    if (dataModel.data != null) view.onActivityListSuccess(dataModel.data as MutableList<ActivityModel.DataBean>)
                    else view.onActivityListSuccess(mutableListOf())
                } else if (dataModel.msg != null) {
                    view.onActivityListError(dataModel.msg)
                } else {
                    view.onActivityListError("net error")
                }
            }

            override fun onFail(error: String?) {
                view.onActivityListError(error!!)
            }
        })
    }

    /**
     * This is the same request as getActivityList, with the caller's pos in place of 0. Results go
     * to the onMoreActivity callbacks instead of the onActivityList ones.
     */
    override fun getMoreActivityList(pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocietyInfoParam(pos, 8, "2")).toString(), Api.GET_SOCIETY_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val dataModel = Gson().fromJson(result, ActivityModel::class.java)
                if (dataModel.returnCode == "200") {
                    if (dataModel.data != null) view.onMoreActivityListSuccess(dataModel.data as MutableList<ActivityModel.DataBean>)
                    else view.onMoreActivityListSuccess(mutableListOf())
                } else if (dataModel.msg != null) {
                    view.onMoreActivityListError(dataModel.msg)
                } else {
                    view.onMoreActivityListError("net error")
                }
            }

            override fun onFail(error: String?) {
                view.onMoreActivityListError(error!!)
            }
        })
    }

}
