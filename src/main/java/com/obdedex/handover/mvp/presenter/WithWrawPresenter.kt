/*
 * Sends a withdrawal request and reports the outcome to the view. The request is serialized to
 * JSON with Gson and posted to the cash-operation endpoint. The reply is parsed as a general
 * model, and its return code decides whether the view gets the fixed success text or the server's
 * message.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.WithDrawContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.WithDrawParam
import com.obdedex.handover.util.MUtils

/**
 * 功能：提现接口
 */

class WithWrawPresenter(val view: WithDrawContract.View): WithDrawContract.Presenter {
    override fun withDrawList(req: WithDrawParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(),
                Api.CASH_OPERATION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val withDrawModel =Gson().fromJson(result,GeneralModel::class.java)
                // Only the string "200" counts as success; any other code goes to the error
                // callback with the server's msg passed through MUtils.netData.
                if(withDrawModel.returnCode =="200"){
                    view.onWithDrawSuccess("提现申请成功")
                }else{
                    view.onWithDrawError(MUtils.netData(withDrawModel.msg))
                }

            }

            // Network-level failures skip parsing and hand the raw error text straight to the
            // view.
            override fun onFail(error: String?) {
                view.onWithDrawError(error!!)
            }
        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

}
