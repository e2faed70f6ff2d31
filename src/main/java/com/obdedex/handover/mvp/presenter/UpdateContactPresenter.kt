/*
 * Sends changed contact details for a personal shop and reports the outcome to
 * UpdateContactContract.View. The caller's PersonalShopReviewParam is turned into JSON as a whole
 * and POSTed to Api.MODIFY_LINK_MAN. The reply is parsed as GeneralModel, and only its return code
 * and message are read.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.UpdateContactContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PersonalShopReviewParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class UpdateContactPresenter(val view: UpdateContactContract.View) :
    UpdateContactContract.Presenter {

    /**
     * 修改联系人信息
     */
    override fun updateContactCommit(personalParam: PersonalShopReviewParam) {
        val json = Gson().toJson(personalParam).toString()
        RequestUtil.sendRequestPost(json, Api.MODIFY_LINK_MAN, object : NetPostCallBack {

                override fun onSuccess(result: String) {
                    //数据解析
                    val model = Gson().fromJson(result, GeneralModel::class.java)
                    if (model.getReturnCode() == "200") {
                        // On success the view gets a fixed message meaning "modified
                        // successfully"; nothing from the reply's data is passed on.
                        view.onUpdateContactCommitSuccess("修改成功")
                    } else {
                        // As in SubmitAuctionDepositPresenter, "40003" clears the login flag on
                        // HandApp and posts TapeOut before the error reaches the view.
                        if (model.getReturnCode() == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onUpdateContactCommitError(MUtils.netData(model.getMsg()))
                    }
                }

                override fun onFail(error: String?) {
                    view.onUpdateContactCommitError(error!!)
                }

            }
        )
    }

}
