/*
 * Loads the post list with the caller's title, first from the start and then in further pages, by
 * posting a BBSListParam built with Gson to Api.GET_AUDIT_PASS_TOPIC through RequestUtil. Each
 * reply is parsed into BBSListModel and sent to the view's list or more-list callbacks; 40003 also
 * logs the app out via HandApp and a TapeOut event. The caller keeps the paging position, since
 * the presenter stores nothing but the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.BBsListContract
import com.obdedex.handover.mvp.model.BBSListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BBSListParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/*************************************************************
 * Description : 帖子列表的Presenter
 *************************************************************/

class BBsListPresenter(val view: BBsListContract.View) : BBsListContract.Presenter {

    /**
     * Unlike the comment presenters, this request uses 8 rather than 10 as its second argument,
     * with 0 as the first and the title passed unchanged.
     */
    override fun getBBsList(title: String) {
        val json = Gson().toJson(BBSListParam(0, 8, title))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_AUDIT_PASS_TOPIC, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSListModel>(result, BBSListModel::class.java)
                // A null returnCode compares false here and is handled as an error.
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsListSuccess(model.data!!)
                    } else {
                        // Success with no data still calls onBBsListSuccess, with an empty
                        // ArrayList.
                        view.onBBsListSuccess(ArrayList())
                    }
                } else {
                    // The flag is cleared before TapeOut is posted, and the view's error callback
                    // runs after both.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBBsListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onBBsListError(error!!)
            }
        })
    }

    /**
     * Only pos differs from getBBsList; for example, pos 16 sends BBSListParam(16, 8, title), and
     * results go to the More callbacks.
     */
    override fun getMoreBBsList(title: String, pos: Int) {
        val json = Gson().toJson(BBSListParam(pos, 8, title))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_AUDIT_PASS_TOPIC, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BBSListModel>(result, BBSListModel::class.java)
                if ("200" == model.returnCode) {
                    if (null != model.data) {
                        view.onBBsMoreListSuccess(model.data!!)
                    } else {
                        view.onBBsMoreListSuccess(ArrayList())
                    }
                } else {
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBBsMoreListError(MUtils.netData(model.msg))
                }
            }

            // Failure text goes to onBBsMoreListError without MUtils.netData and without touching
            // the login flag.
            override fun onFail(error: String?) {
                view.onBBsMoreListError(error!!)
            }
        })
    }
}
