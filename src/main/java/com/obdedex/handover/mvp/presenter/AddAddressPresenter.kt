/*
 * Submits a new address: the caller's AddressParam is serialised as-is and posted to
 * Api.ADD_USER_ADDRESS, and the GeneralModel reply is routed to the view by returnCode. Code 40003
 * additionally clears HandApp's login flag and broadcasts TapeOut before the error is shown.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AddAddressContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AddressParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * Description: 添加用户收货地址
 */
class AddAddressPresenter(val view : AddAddressContract.View) : AddAddressContract.Presenter{
    override fun AddAddress(req: AddressParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.ADD_USER_ADDRESS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)

                // Success carries no server data, so the view always receives the literal string
                // "success"; the reply's data field is never read.
                when(model.returnCode){
                    "200" -> view.onAddAddressSuccess("success")
                    "40003" -> {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                        view.onAddAddressError(MUtils.netData(model.msg))
                    }else -> view.onAddAddressError(MUtils.netData(model.msg))
                }
            }
            override fun onFail(error: String?) = view.onAddAddressError(error!!)
        })
    }
}
