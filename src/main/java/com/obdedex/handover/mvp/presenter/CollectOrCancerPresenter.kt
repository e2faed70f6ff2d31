/*
 * Sends one goods id to Api.COLLECTION_MALL_GOODS and routes the reply to the bound view. The id
 * goes into CollectParam, which Gson serializes. RequestUtil calls back with either a response
 * body or a failure string.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CollectOrCancerContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CollectParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class CollectOrCancerPresenter (view: CollectOrCancerContract.View) : CollectOrCancerContract.Presenter{

    val view = view

    override fun CollectOrCancer(goodsId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(CollectParam(goodsId)).toString(), Api.COLLECTION_MALL_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // The body is read as GeneralModel. Only its returnCode is checked, plus msg on
                // the error path.
                var model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onCollectCommitSuccess("提交成功")
                } else {
                    // On "40003" the login flag is reset app-wide and TapeOut is broadcast, in
                    // addition to the error shown here.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCollectCommitError(MUtils.netData(model.msg))
                }
            }

            // Unlike server errors, this message is not run through MUtils.netData.
            override fun onFail(error: String?) {
                view.onCollectCommitError(error!!)
            }
        })
    }

}
