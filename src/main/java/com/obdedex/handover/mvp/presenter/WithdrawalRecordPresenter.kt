/*
 * Loads the signed-in user's withdrawal records and passes them, or an error message, to the view.
 * The current user's id is read from UserInfoManager, wrapped in a record parameter, serialized
 * with Gson and posted. The reply is parsed into a record model. Code 200 delivers its data list,
 * and any other code shows the server message.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.WithdrawalRecordContract
import com.obdedex.handover.mvp.model.WithDrawalRecordModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.WdRecordParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * 功能：提现记录接口
 */

class WithdrawalRecordPresenter(val view: WithdrawalRecordContract.View) : WithdrawalRecordContract.Presenter {
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    override fun getWithdrawalRecordList() {
        // The id is converted with toString, so it is sent as a string whatever its type.
        RequestUtil.sendRequestPost(Gson().toJson(
                WdRecordParam(UserInfoManager.getInstance().getUserInfo().id.toString())).toString(), Api.SELECT_CASH_BYUSERID, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val wdRecordModel = Gson().fromJson(result, WithDrawalRecordModel::class.java)
                if (wdRecordModel.returnCode == "200") {
                    view.onWithdrawalRecordSuccess(wdRecordModel.data)
                } else {
                    // Code 40003 means the login has expired. The app's login flag is cleared and
                    // a TapeOut event is posted on the default EventBus before this view still
                    // receives the error message.
                    if (wdRecordModel.returnCode == "40003") {//登录状态失效
                        HandApp.instance.setLogin(false)
                        //通知登录状态过期
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onWithdrawalRecordError(MUtils.netData(wdRecordModel.msg))
                }

            }

            override fun onFail(error: String?) {
                view.onWithdrawalRecordError(error!!)
            }
        })
    }

}
