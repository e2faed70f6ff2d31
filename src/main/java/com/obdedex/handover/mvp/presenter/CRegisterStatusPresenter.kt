package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CRegisterStatusContract
import com.obdedex.handover.mvp.model.CRegisterStatusModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.UserParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

class CRegisterStatusPresenter(view: CRegisterStatusContract.View): CRegisterStatusContract.Presenter {

    val view: CRegisterStatusContract.View

    init {
        this.view = view
    }

    override fun getCRegisterStatus() {
        // The id is turned into a string by concatenation, and userInfo must already be set
        // because it is dereferenced with !!.
        RequestUtil.sendRequestPost(Gson().toJson(UserParam("" + UserInfoManager.getInstance().userInfo!!.id)).toString(),
                Api.COPYRIGHT_REGISTER_STATUS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, CRegisterStatusModel::class.java)
                // A "200" reply with null data counts as an error, so the success callback only
                // ever receives a non-null payload.
                if (data.returnCode == "200" && data.data != null) {
                    view.onCRegisterStatusSuccess(data.data)
                } else {
                    view.onCRegisterStatusError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCRegisterStatusError(error!!)
            }

        })
    }

}
