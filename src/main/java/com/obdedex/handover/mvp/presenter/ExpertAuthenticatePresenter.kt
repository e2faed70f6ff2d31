/*
 * Fetches pages of expert authentication orders and hands the decoded lists to the view. Each
 * method serializes a paging parameter with Gson, posts it through RequestUtil.sendRequestPost,
 * and decodes the reply in an anonymous NetPostCallBack as ExpertAutModel. The first-page methods
 * report to onExpertAuthenticateSuccess/Error, and the load-more methods report to the onMore
 * variants, so the view decides whether to replace or append. A reply with code "40003" also
 * clears HandApp's login flag and posts TapeOut on the default EventBus before the error reaches
 * the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ExpertAuthenticateContract
import com.obdedex.handover.mvp.model.ExpertAutModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ExpertOrderParam
import com.obdedex.handover.net.param.ExpertOrderParam1
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ExpertAuthenticatePresenter(
    val view: ExpertAuthenticateContract.View
) : ExpertAuthenticateContract.Presenter {

    /**
     * Loads the first page by sending ExpertOrderParam with 0 and 8 as its first two fields, plus
     * the given user id and order type.
     */
    override fun getExpertAuthenticateList(expertUserId: String, orderType: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(ExpertOrderParam(0, 8, expertUserId, orderType)).toString(),
            Api.SELECT_WEB_LIMIT_BY_EXPERTUSERID, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, ExpertAutModel::class.java)
                    if (model.returnCode == "200") {
                        // A missing data object and an empty listContent both become an empty
                        // ArrayList, so the view always gets a non-null list and must treat an
                        // empty list as "no results" rather than as an error.
                        if (model.data != null && model.data.listContent.size > 0)
                            view.onExpertAuthenticateSuccess(model.data.listContent)
                        else
                            view.onExpertAuthenticateSuccess(ArrayList())
                    } else {
                        // Only "40003" changes global state, by resetting the login flag and
                        // broadcasting TapeOut to EventBus subscribers. Any other non-"200" code
                        // just forwards the server message, formatted by MUtils.netData.
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onExpertAuthenticateError(MUtils.netData(model.msg))
                    }
                }

                // Transport failures skip model parsing and pass the callback's error text
                // straight to the view.
                override fun onFail(error: String?) {
                    view.onExpertAuthenticateError(error!!)
                }
            })
    }

    /**
     * Sends the same request as getExpertAuthenticateList, except that pos takes the place of 0.
     * For example, pos 3 sends ExpertOrderParam(3, 8, expertUserId, orderType). Results go to the
     * onMore callbacks.
     */
    override fun getMoreExpertAuthenticateList(pos: Int, expertUserId: String, orderType: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(ExpertOrderParam(pos, 8, expertUserId, orderType)).toString(),
            Api.SELECT_WEB_LIMIT_BY_EXPERTUSERID, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, ExpertAutModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null && model.data.listContent.size > 0)
                            view.onMoreExpertAuthenticateSuccess(model.data.listContent)
                        else
                            view.onMoreExpertAuthenticateSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreExpertAuthenticateError(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreExpertAuthenticateError(error!!)
                }
            })
    }

    /**
     * Posts ExpertOrderParam1 to a different endpoint with the order type fixed at "2". It still
     * reports through the same first-page callbacks as getExpertAuthenticateList, so the callback
     * alone does not show which query produced the list.
     */
    override fun getHistoryExpertAuthenticateList(expertUserId: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(ExpertOrderParam1(0, 8, expertUserId, "2")).toString(),
            Api.SELECT_LIMTI_BY_SELECTIVE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, ExpertAutModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null && model.data.listContent.size > 0)
                            view.onExpertAuthenticateSuccess(model.data.listContent)
                        else
                            view.onExpertAuthenticateSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onExpertAuthenticateError(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onExpertAuthenticateError(error!!)
                }
            })
    }

    /**
     * Load-more form of the history query, with pos as the first field and replies going to the
     * onMore callbacks that getMoreExpertAuthenticateList also uses.
     */
    override fun getMoreHistoryExpertAuthenticateList(pos: Int, expertUserId: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(ExpertOrderParam1(pos, 8, expertUserId, "2")).toString(),
            Api.SELECT_LIMTI_BY_SELECTIVE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, ExpertAutModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null && model.data.listContent.size > 0)
                            view.onMoreExpertAuthenticateSuccess(model.data.listContent)
                        else
                            view.onMoreExpertAuthenticateSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreExpertAuthenticateError(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreExpertAuthenticateError(error!!)
                }
            })
    }
}
