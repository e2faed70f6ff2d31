/*
 * Loads activity goods in pages of eight for one societyInfoId, and also fetches the current
 * user's activity status and the goods that user registered. Each call sends one POST and parses
 * the JSON reply with Gson, then routes the result to its own view callback. The first-page and
 * load-more methods share the same endpoint and differ only in the starting offset and in which
 * callbacks they use. Only getRegistrationGoodInfo reacts to returnCode "40003" by clearing
 * HandApp's login flag and posting TapeOut. No offset is stored between calls, so the view must
 * supply pos itself.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AllActivityGoodsContract
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.ActivityStatusModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ActivityStatusParam
import com.obdedex.handover.net.param.AllActivityGoodsParam
import com.obdedex.handover.net.param.DBHUploadGoodsParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * 全部活动物品列表
 */
class AllActivityGoodsPresenter(val view: AllActivityGoodsContract.View) : AllActivityGoodsContract.Presenter {

    /**
     * 获取活动商品列表
     */
    override fun getAllActivityGoodsList(typeId: String, societyInfoId: String) {
        val param = AllActivityGoodsParam()
        param.beginNum = 0
        param.pageLineMax = 8
        param.societyInfoId = societyInfoId
        // An empty typeId leaves param.typeId at the value the constructor gave it, so no empty
        // string is sent.
        if ("" != typeId) {
            param.typeId = typeId
        }
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_ALL_ACTIVITY_GOODS, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityGoodsInfoModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onAllActivityGoodsListSuccess(model.data!!)
                    } else {
                        view.onAllActivityGoodsListSuccess(ArrayList())
                    }
                } else {
                    view.onAllActivityGoodsListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAllActivityGoodsListError(error!!)
            }
        })
    }

    /**
     * 加载更多：从 pos 起再取 8 条
     */
    override fun getMoreAllActivityGoodsList(typeId: String, societyInfoId: String, pos: Int) {
        // Builds the same request as the first page, with pos as the start and an empty typeId
        // sent as null. For example, after one full page of eight the view would pass pos 8.
        val param = AllActivityGoodsParam(pos, 8, if ("" != typeId) typeId else null, societyInfoId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_ALL_ACTIVITY_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityGoodsInfoModel::class.java)
                // A null data list becomes an empty list, so a page with no more items reaches the
                // success callback rather than the error one.
                if (model.returnCode == "200") view.onMoreAllActivityGoodsListSuccess(model.data ?: ArrayList()) else view.onMoreAllActivityGoodsListError(MUtils.netData(model.msg))
            }

            override fun onFail(error: String?) {
                // A null error becomes an empty message instead of being forwarded as null.
                view.onMoreAllActivityGoodsListError(error ?: "")
            }
        })
    }

    /**
     * 获取活动订单状态
     */
    override fun getActivityStatusInfo(societyInfoId: String) {
        // The logged-in user's id is turned into a string by prefixing "" and is sent together
        // with the society id.
        RequestUtil.sendRequestPost(Gson().toJson(
                ActivityStatusParam(""+UserInfoManager.getInstance().getUserInfo().id,societyInfoId)).toString(),
                Api.SELECT_BYUSERID_AND_SOCIETYINFOID, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityStatusModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onActivityStatusSuccess(model.data!!)
                    } else {
                        // A successful reply with no data is reported as an error with an empty
                        // message, whereas the list calls treat it as an empty result.
                        view.onActivityStatusError("")
                    }
                } else {
                    view.onActivityStatusError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onActivityStatusError(error!!)
            }
        })
    }


    /**
     * 获取报名物品的信息
     */
    override fun getRegistrationGoodInfo(societyInfoId: String) {
        // The query posts the literal "select" to the upload endpoint and reads the reply as the
        // same goods model the list calls use.
        RequestUtil.sendRequestPost(Gson().toJson(DBHUploadGoodsParam("select",societyInfoId)).toString(), Api.ACTIVITY_UPLOAD_GOOD, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, ActivityGoodsInfoModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null && model.data!!.size > 0) {
                        view.onRegistrationGoodInfoSuccess(model.data!!)
                    } else {
                        view.onRegistrationGoodInfoSuccess(ArrayList())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onRegistrationGoodInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onRegistrationGoodInfoError(error!!)
            }
        })
    }
}
