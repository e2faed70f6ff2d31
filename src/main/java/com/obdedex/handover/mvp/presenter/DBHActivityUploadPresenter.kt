/*
 * Uploads a goods entry for an activity by posting DBHUploadGoodsParam as JSON to
 * Api.ACTIVITY_UPLOAD_GOOD and passes the number from the reply to the view. The reply is parsed
 * as UploadExhibitsSuccessModel. Success needs both returnCode "200" and a non-null data.number. A
 * 200 reply that lacks either one is reported as an error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.DBHActivityUploadContract
import com.obdedex.handover.mvp.model.UploadExhibitsSuccessModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DBHUploadGoodsParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * DBH activity upload good presenter
 */
class DBHActivityUploadPresenter(val view: DBHActivityUploadContract.View) : DBHActivityUploadContract.Presenter {

    //DBH activity upload good
    override fun DBHActivityUpload(req: DBHUploadGoodsParam) {
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.ACTIVITY_UPLOAD_GOOD, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, UploadExhibitsSuccessModel::class.java)
                if (model.returnCode == "200") {
                    // Example: {returnCode:"200", data:null} goes to the else branch, and the view
                    // gets the processed msg instead of a number. The success callback is
                    // therefore only reached with a number.
                    if (model.data != null && model.data.number != null) {
                        view.onDBHActivityUploadSuccess(model.data.number)
                    } else {
                        view.onDBHActivityUploadError(MUtils.netData(model.msg))
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onDBHActivityUploadError(MUtils.netData(model.msg))
                }
            }

            // A transport failure goes to the same error method as a server rejection.
            override fun onFail(error: String?) {
                view.onDBHActivityUploadError(error!!)
            }
        })
    }
}
