/*
 * Loads the income records of the current user in pages, by posting a BalanceParam with the user
 * id from UserInfoManager to Api.SELECT_INCOME_LIST_BYUSERID through RequestUtil. Replies are
 * parsed into BalanceRecordModel, and their listContent is passed to the view's first-page or
 * more-page success callback; other returnCodes go to the matching error callback. 40003 also
 * clears HandApp's login flag and posts TapeOut. No user id is taken from the caller, so
 * UserInfoManager must already hold userInfo.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.BalanceRecordContract
import com.obdedex.handover.mvp.model.BalanceRecordModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.BalanceParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import org.greenrobot.eventbus.EventBus

/*************************************************************
 * Description : 余额明细的Presenter
 *************************************************************/

class BalanceRecordPresenter(val view: BalanceRecordContract.View) : BalanceRecordContract.Presenter {

    override fun getBalanceRecordList() {
        // The user id is read at call time and turned into a string; if userInfo is null, the !!
        // throws before any request is sent. The first argument is 0 and the second 10.
        val json = Gson().toJson(BalanceParam(0, 10, UserInfoManager.getInstance().userInfo!!.id.toString() + ""))
        RequestUtil.sendRequestPost(json.toString(), Api.SELECT_INCOME_LIST_BYUSERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BalanceRecordModel>(result, BalanceRecordModel::class.java)
                // Any returnCode except "200", null included, leads to the error branch.
                if ("200" == model.returnCode) {
                    // Only the listContent of data goes to the view.
                    view.onBalanceRecordSuccess(model.data?.listContent ?: ArrayList())
                } else {
                    // Login is marked false before TapeOut is broadcast, then the view receives
                    // the error.
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBalanceRecordError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // The error text is forwarded as received, with no netData step and no change to
                // the login state.
                view.onBalanceRecordError(error!!)
            }
        })
    }

    override fun getMoreBalanceRecordList(pos: Int) {
        // Same as the first page apart from pos; for example, pos 30 sends BalanceParam(30, 10,
        // id).
        val json = Gson().toJson(BalanceParam(pos, 10, UserInfoManager.getInstance().userInfo!!.id.toString() + ""))
        RequestUtil.sendRequestPost(json.toString(), Api.SELECT_INCOME_LIST_BYUSERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<BalanceRecordModel>(result, BalanceRecordModel::class.java)
                if ("200" == model.returnCode) {
                    // Either null data or null listContent becomes an empty ArrayList for the
                    // view.
                    view.onMoreBalanceRecordSuccess(model.data?.listContent ?: ArrayList())
                } else {
                    if ("40003" == model.returnCode) {
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreBalanceRecordError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // Failures on later pages are reported only through onMoreBalanceRecordError.
                view.onMoreBalanceRecordError(error!!)
            }
        })
    }
}
