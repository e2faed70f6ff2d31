/*
 * Posts one article info id to Api.COLLECTION_ARTICLE and reports the outcome to the bound view.
 * The id is wrapped in CollectArticleParam and serialized with Gson. The reply is parsed as
 * GeneralModel, and its returnCode picks the view callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CollectOrCancerArticleContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CollectArticleParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class CollectOrCancerArticlePresenter (view: CollectOrCancerArticleContract.View) : CollectOrCancerArticleContract.Presenter{

    val view = view

    override fun CollectOrCancer(infoId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(CollectArticleParam(infoId)).toString(), Api.COLLECTION_ARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // On success the view gets a fixed message, not the server's msg.
                    view.onCollectCommitSuccess("提交成功")
                } else {
                    // Code "40003" also clears HandApp's login flag and posts a TapeOut event on
                    // the default EventBus. Both run before the view's error callback.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCollectCommitError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                // Transport failures skip MUtils.netData and pass the raw error string straight to
                // the view.
                view.onCollectCommitError(error!!)
            }
        })
    }

}
