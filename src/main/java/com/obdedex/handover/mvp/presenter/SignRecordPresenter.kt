/*
 * Fetches the user's check-in records and hands them to the view. A "200" reply always produces a
 * list for the view. The code "40003" also clears the app's login flag and posts TapeOut on
 * EventBus before the error reaches the view. Other codes and network failures only call
 * onSignRecordError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SignRecordContract
import com.obdedex.handover.mvp.model.SignRecordModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/**
 *    Desc:签到记录
 */
class SignRecordPresenter(view: SignRecordContract.View) : SignRecordContract.Presenter {

    val view: SignRecordContract.View

    init {
        this.view = view
    }

    override fun getSignRecordList() {
        RequestUtil.sendRequestGet(Api.GET_CHECK_IN_LIST, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<SignRecordModel>(result, SignRecordModel::class.java)
                if (model.returnCode == "200") {
                    // A 200 with null data (no records yet) reaches the view as an empty list.
                    if (model.data != null) {
                        view.onSignRecordSuccess(model.data)
                    } else {
                        view.onSignRecordSuccess(ArrayList())
                    }
                } else {
                    // 40003: the login has expired, log the user out
                    if (model.returnCode.equals("40003")){
                        // The login flag is cleared before TapeOut is posted, so subscribers
                        // reacting to the event already see the logged-out state.
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Also runs for 40003, so the view gets the error after the logout event has
                    // been posted.
                    view.onSignRecordError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSignRecordError(error!!)
            }
        })
    }
}
