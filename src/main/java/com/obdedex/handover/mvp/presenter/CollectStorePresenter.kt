package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CollectStoreContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CollectStoreParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * Posts a concernUserId, wrapped in CollectStoreParam, to Api.CONCERN_USER and reports the result
 * to the bound view. Gson serializes the request and parses the reply as GeneralModel. Only
 * returnCode "200" is treated as success.
 */
class CollectStorePresenter (view: CollectStoreContract.View) : CollectStoreContract.Presenter{

    val view = view

    override fun collectStore(concernUserId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(CollectStoreParam(concernUserId)).toString(), Api.CONCERN_USER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // Here the server's msg goes to the view unchanged, while the error path first
                    // passes it through MUtils.netData.
                    view.onCollectStoreSuccess(model.msg)
                } else {
                    // Code "40003" additionally marks the app as logged out and posts TapeOut on
                    // the default EventBus.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCollectStoreError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // A failed request reports its raw error string.
                view.onCollectStoreError(error!!)
            }
        })
    }

}
