/*
 * Fetches wallet bill records and hands them to the view. The type and wallet type go into an
 * IntengralAndBalanceRecordParam that is posted to GET_WALLET_BILLS. A "200" reply delivers the
 * list. Code "40003" clears the login flag and posts TapeOut before the error is reported. Any
 * other code, or a transport failure, produces only an error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.IntengralRecordContract
import com.obdedex.handover.mvp.model.IntengralAndBalanceRecordModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.IntengralAndBalanceRecordParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class IntengralRecordPresenter(val view: IntengralRecordContract.View) : IntengralRecordContract.Presenter {



    /**
     * Both strings are passed through unchanged in the order type, walletType, and nothing checks
     * them here.
     */
    override fun getIntengralRecordList(type: String,walletType: String) {
        val intengralRecordListParam = Gson().toJson(IntengralAndBalanceRecordParam(type,walletType)).toString()
        RequestUtil.sendRequestPost(intengralRecordListParam, Api.GET_WALLET_BILLS, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val intengralRecordListModel: IntengralAndBalanceRecordModel = Gson().fromJson(result, IntengralAndBalanceRecordModel::class.java)
                if (intengralRecordListModel.returnCode == "200"){
                    // With a 200 reply but null data, the view gets an empty list.
                    view.onIntengralRecordSuccess(intengralRecordListModel.data ?: ArrayList())
                }else {
                    // The logout step runs only for exactly "40003". Every other non-200 code
                    // skips it and goes straight to the error message below.
                    if (intengralRecordListModel.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    // MUtils.netData is applied to the server's msg before the view sees it, for
                    // every non-200 code, including 40003.
                    view.onIntengralRecordError(MUtils.netData(intengralRecordListModel.msg))
                }


            }

            override fun onFail(error: String?) {
                // A null error throws at the !! instead of reaching onIntengralRecordError.
                view.onIntengralRecordError(error!!)
            }
        })

    }

    /**
     * Pure delegation to the contract's default uiThread.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }


}
