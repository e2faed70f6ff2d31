/*
 * Submits the personal shop review form. The whole PersonalShopReviewParam is sent as JSON to
 * Api.PERSONAL_SHOP_REVIEW. A "200" reply gives the view a fixed success text. Any other code
 * gives the server message, and code "40003" first clears the app's login flag and posts TapeOut
 * on EventBus.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.PersonalShopReviewContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PersonalShopReviewParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class PersonalShopReviewPresenter(val view: PersonalShopReviewContract.View) : PersonalShopReviewContract.Presenter {

    override fun personalShopReviewCommit(personalParam: PersonalShopReviewParam) {
        RequestUtil.sendRequestPost(Gson().toJson(personalParam).toString(), Api.PERSONAL_SHOP_REVIEW, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, GeneralModel::class.java)
                if (data.returnCode == "200") {
                    // The reply body is not used on success, and only the fixed text 提交成功 reaches
                    // the view.
                    view.onPersonalShopReviewCommitSuccess("提交成功")
                } else {
                    // 登录失效时退出登录
                    if (data.returnCode=="40003"){
                        HandApp.getInstance().login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // In the 40003 case the view still gets the error message, after the login
                    // flag has been cleared and TapeOut has been posted.
                    view.onPersonalShopReviewCommitError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                // Network failures skip parsing and do not touch the login state.
                view.onPersonalShopReviewCommitError(error!!)
            }

        })
    }

}
