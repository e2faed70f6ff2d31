/*
 * Asks the server for the app's system notification state and reports it to
 * SystemNotifyContract.View. The request goes to Api.SELECT_APP_STATE through
 * RequestUtil.sendRequestGet1 with no parameters, and the reply is parsed as SystemNotifyModel.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SystemNotifyContract
import com.obdedex.handover.mvp.model.SystemNotifyModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class SystemNotifyPresenter(val view: SystemNotifyContract.View) :
    SystemNotifyContract.Presenter {

    /**
     * 获取系统通知
     */
    override fun geSystemNotify() {
        // Only the endpoint and the callback are given; no request body or parameters are built.
        RequestUtil.sendRequestGet1(Api.SELECT_APP_STATE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, SystemNotifyModel::class.java)
                if (model.getReturnCode() == "200") {
                    // A "200" code with null data is an error reported with the server's message,
                    // so the success method only receives non-null data.
                    if (null == model.getData()) {
                        view.onSystemNotifyError(MUtils.netData(model.getMsg()))
                    } else {
                        view.onSystemNotifySuccess(model.getData())
                    }
                } else {
                    view.onSystemNotifyError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.onSystemNotifyError(error!!)
            }

        })
    }
}
