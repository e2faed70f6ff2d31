/*
 * Fetches the system images set up for a given type and passes them to SystemImageContract.View.
 * The type string is put into SystemImageParam, POSTed as JSON to Api.SELECT_BY_TYPE, and the
 * reply is parsed as SystemImageModel.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.SystemImageContract
import com.obdedex.handover.mvp.model.SystemImageModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.SystemImageParam
import com.obdedex.handover.util.MUtils

class SystemImagePresenter(val view: SystemImageContract.View) :
    SystemImageContract.Presenter {
    /**
     * 获取系统配图
     */
    override fun getSystemImageData(type: String) {
        val param = SystemImageParam(type)
        val json = Gson().toJson(param).toString()
        RequestUtil.sendRequestPost(json, Api.SELECT_BY_TYPE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, SystemImageModel::class.java)
                if (model.getReturnCode() == "200") {
                    if (null != model.getData()) {
                        // The let repeats the null check so that a non-null value can be passed. A
                        // "200" reply without data is treated as an error with a fixed message
                        // meaning "failed to get information".
                        model.getData()?.let { view.getSystemImageDataSuccess(it) }
                    } else {
                        view.getSystemImageDataError("获取信息失败")
                    }
                } else {
                    // A code other than "200" shows the server's message, passed through
                    // MUtils.netData, instead of the fixed text.
                    view.getSystemImageDataError(MUtils.netData(model.getMsg()))
                }
            }

            override fun onFail(error: String?) {
                view.getSystemImageDataError(error!!)
            }

        })
    }
}
