/*
 * Fetches the register-type list with a single POST to Api.GET_SELECT and parses the reply with
 * Gson into a RegisterTypeModel. A returnCode of "200" goes to onRegisterTypeListSuccess, and any
 * other code or a transport failure goes to onRegisterTypeListError.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.RegisterTypeContract
import com.obdedex.handover.mvp.model.RegisterTypeModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class RegisterTypePresenter(val view: RegisterTypeContract.View) : RegisterTypeContract.Presenter {
    override fun getRegisterTypeList() {
        RequestUtil.sendRequestPost("", Api.GET_SELECT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<RegisterTypeModel>(result, RegisterTypeModel::class.java)

                // returnCode is compared as a string, so only the exact text "200" counts as
                // success, and a missing code falls to the else branch.
                when (data.returnCode) {
                    "200" -> {
                        // A 200 reply with null data gives the view an empty list.
                        view.onRegisterTypeListSuccess(data.data ?: ArrayList())
                    }

                    else -> {
                        // Unlike the other presenters here, this branch never clears the login
                        // state. Every non-200 code only reports the error.
                        view.onRegisterTypeListError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onRegisterTypeListError(error!!)
            }

        })
    }


}
