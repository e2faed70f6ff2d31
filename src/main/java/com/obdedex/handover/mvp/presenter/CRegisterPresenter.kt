package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CRegisterContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CRegisterParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class CRegisterPresenter(view: CRegisterContract.View): CRegisterContract.Presenter {

    val view: CRegisterContract.View

    init {
        this.view = view
    }

    override fun cRegisterCommit(param: CRegisterParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.COPYRIGHT_REGISTER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, GeneralModel::class.java)
                if (data.returnCode == "200") {
                    view.onCRegisterCommitSuccess("提交成功")
                } else {
                    // For code "40003" the shared HandApp login flag is cleared and a TapeOut
                    // event is posted on the default EventBus, and the error callback then still
                    // runs.
                    if (data.returnCode == "40003") {
                        HandApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCRegisterCommitError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCRegisterCommitError(error!!)
            }

        })
    }

}
